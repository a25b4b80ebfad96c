/*
 * Checks the beans that save, restore and remove localized files. Both base-folder properties
 * point at the temporary folder, so every path is relative to it. The two remove beans take their
 * work from the list after the [filelist] line of the installed manifest. The tests also check
 * that files outside that list, and other shared folders, survive.
 */
package com.ibm.tbsm.install.nls.custombeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NlsFilesTest extends BeanTestSupport {

	/**
	 * Two localized files that the backup bean is expected to find, each getting a copy named with
	 * ".ngf" appended.
	 */
	private static final String JS = "guifoundation/webapps/ncsm/netcool/scripts/language/de.js";
	private static final String NGF = "guifoundation/common/classes/org/apache/jetspeed/modules/localization/ja/NGF_ja.properties";
	private static final String ANTONCE = "etc/guifoundation/antonce/";

	@BeforeEach
	void baseDirs() {
		System.setProperty("tbsmBaseDir", dir.toString());
		System.setProperty("xmlTkBaseDir", dir.toString());
	}

	@Test
	void backupCopiesLocalizedFilesToNgf() throws Exception {
		write(dir.resolve(JS), "de");
		write(dir.resolve(NGF), "ja");
		wizard.run(new BackupNgfFilesWizardAction());
		// The backup sits next to each original and holds the same content.
		assertEquals("de", read(dir.resolve(JS + ".ngf")));
		assertEquals("ja", read(dir.resolve(NGF + ".ngf")));
		// The original stays in place, so this is a copy and not a move.
		assertTrue(Files.exists(dir.resolve(JS)));
	}

	@Test
	void restoreMovesNgfAndProcessedFilesBack() throws Exception {
		write(dir.resolve(JS), "changed");
		write(dir.resolve(JS + ".ngf"), "saved");
		write(dir.resolve(ANTONCE + "machant_rad.xml.processed"), "rules");
		// Restore moves each .ngf file back over the changed file, so the saved content wins and
		// the .ngf name is gone. It also renames machant_rad.xml.processed back to
		// machant_rad.xml.
		wizard.run(new RestoreNgfFilesWizardAction());
		assertEquals("saved", read(dir.resolve(JS)));
		assertFalse(Files.exists(dir.resolve(JS + ".ngf")));
		assertEquals("rules", read(dir.resolve(ANTONCE + "machant_rad.xml")));
	}

	@Test
	void removeAntonceScriptsDeletesOnlyLocpackFiles() throws Exception {
		// The two locPack scripts and their .processed forms must all go, while machant_rad.xml in
		// the same folder stays.
		String[] names = { "rad_locPack.xml", "rad_locPack.xml.processed", "rad_locPack_remove.xml", "rad_locPack_remove.xml.processed" };
		for (int i = 0; i < names.length; i++) {
			write(dir.resolve(ANTONCE + names[i]), "x");
		}
		write(dir.resolve(ANTONCE + "machant_rad.xml"), "x");
		wizard.run(new RemoveAntonceScriptsWizardAction());
		for (int i = 0; i < names.length; i++) {
			assertFalse(Files.exists(dir.resolve(ANTONCE + names[i])));
		}
		assertTrue(Files.exists(dir.resolve(ANTONCE + "machant_rad.xml")));
	}

	@Test
	void removeTbsmNlsDeletesListedFilesAndLocaleDirs() throws Exception {
		// Three paths follow [filelist]. lib/de/a.jar lies in a locale folder, and the whole
		// lib/de folder is expected to go. lib/b.jar is removed, while the unlisted lib/c.jar
		// stays. lib/resources/r.jar is listed but absent, and lib/resources/shared.jar must
		// survive. The NLS folder is removed but InstallTBSM remains.
		write(dir.resolve("InstallTBSM/NLS/TbsmNls_LP.MF"), "PRODUCT_ID=T", "[filelist]", "lib/de/a.jar", "lib/b.jar", "lib/resources/r.jar");
		write(dir.resolve("lib/de/a.jar"), "a");
		write(dir.resolve("lib/resources/shared.jar"), "s");
		write(dir.resolve("lib/b.jar"), "b");
		write(dir.resolve("lib/c.jar"), "c");
		wizard.run(new RemoveTbsmNlsDirsWizardAction());
		assertFalse(Files.exists(dir.resolve("lib/de")));
		assertFalse(Files.exists(dir.resolve("lib/b.jar")));
		assertFalse(Files.exists(dir.resolve("InstallTBSM/NLS")));
		assertTrue(Files.exists(dir.resolve("lib/c.jar")));
		assertTrue(Files.exists(dir.resolve("lib/resources/shared.jar")));
		assertTrue(Files.exists(dir.resolve("InstallTBSM")));
	}

	@Test
	void emptyFileListDeletesNothing() throws Exception {
		// The only path comes before [filelist], so the list after it is empty: nothing is deleted
		// and the manifest itself is kept.
		Path manifest = write(dir.resolve("InstallTBSM/NLS/TbsmNls_LP.MF"), "lib/de/a.jar", "[filelist]");
		write(dir.resolve("lib/de/a.jar"), "a");
		wizard.run(new RemoveTbsmNlsDirsWizardAction());
		assertTrue(Files.exists(dir.resolve("lib/de/a.jar")));
		assertTrue(Files.exists(manifest));
	}

	@Test
	void removeXmlTkNlsAlsoDeletesInstallTbsm() throws Exception {
		// Unlike the tbsm bean, this bean removes all of InstallTBSM, including the unrelated
		// other.txt. The listed bin/docs/d.txt is absent, and guide.txt in bin/docs must survive.
		write(dir.resolve("InstallTBSM/NLS/XmlTkNls_LP.MF"), "[filelist]", "bin/fr/x.txt", "bin/docs/d.txt");
		write(dir.resolve("bin/fr/x.txt"), "x");
		write(dir.resolve("bin/docs/guide.txt"), "g");
		write(dir.resolve("InstallTBSM/other.txt"), "o");
		wizard.run(new RemoveXmlTkNlsDirsWizardAction());
		assertFalse(Files.exists(dir.resolve("bin/fr")));
		assertFalse(Files.exists(dir.resolve("InstallTBSM")));
		assertTrue(Files.exists(dir.resolve("bin/docs/guide.txt")));
	}
}
