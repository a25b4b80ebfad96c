/*
 * Checks the file beans (unzip, copy, delete, and log copy with rotation) by building inputs in
 * the temporary folder, running each bean through the shared wizard and then inspecting the files
 * left behind. The unzip helper builds one three-entry archive and varies only the entry pattern.
 * The two log tests call copyLog several times against the same keep folder, so each run's outcome
 * depends on what the earlier runs left there.
 */
package com.ibm.tbsm.install.nls.custombeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class AnyFileTest extends BeanTestSupport {

	/**
	 * The archive holds two entries under nls and one named "../x", which would land directly in
	 * the temporary folder, one level above out, if it were written as named. The source is given
	 * as the placeholder $J(locpack.location), set as a system property just before, so the
	 * expected files only appear if that placeholder is resolved.
	 */
	private UnzipAnyFileWizardAction unzip(String pattern) throws Exception {
		zip(dir.resolve("in/pkg.zip"), "nls/de/a.txt", "a", "nls/fr/b.txt", "b", "../x", "evil");
		System.setProperty("locpack.location", dir.resolve("in").toString());
		UnzipAnyFileWizardAction unzip = new UnzipAnyFileWizardAction();
		unzip.setSource("$J(locpack.location)");
		unzip.setArchiveName("pkg.zip");
		unzip.setDestination(dir.resolve("out").toString());
		unzip.setEntryPattern(pattern);
		wizard.run(unzip);
		return unzip;
	}

	@Test
	void unzipWritesEntriesButNoneOutsideDestination() throws Exception {
		// An empty pattern is expected to unpack every entry. "../x" resolved against out would be
		// dir/x, so the last assertion checks that the escaping entry was not written.
		unzip("");
		assertEquals("a", read(dir.resolve("out/nls/de/a.txt")));
		assertEquals("b", read(dir.resolve("out/nls/fr/b.txt")));
		assertFalse(Files.exists(dir.resolve("x")));
	}

	@Test
	void unzipWithPatternWritesOnlyMatchingEntries() throws Exception {
		// "/de/" matches only "nls/de/a.txt"; the fr folder must not even be created.
		unzip("/de/");
		assertTrue(Files.exists(dir.resolve("out/nls/de/a.txt")));
		assertFalse(Files.exists(dir.resolve("out/nls/fr")));
	}

	@Test
	void copyAnyFileCopies() throws Exception {
		write(dir.resolve("src/f.txt"), "f");
		CopyAnyFileWizardAction copy = new CopyAnyFileWizardAction();
		copy.setSource(dir.resolve("src").toString());
		copy.setDestination(dir.resolve("dst").toString());
		copy.setFileName("f.txt");
		wizard.run(copy);
		assertEquals("f", read(dir.resolve("dst/f.txt")));
		// The source must still exist afterwards, so the bean copies the file and does not move
		// it.
		assertTrue(Files.exists(dir.resolve("src/f.txt")));
	}

	@Test
	void deleteAnyFileDeletes() throws Exception {
		write(dir.resolve("f.txt"), "f");
		DeleteAnyFileWizardAction delete = new DeleteAnyFileWizardAction();
		delete.setLocation(dir.toString());
		delete.setFileName("f.txt");
		wizard.run(delete);
		assertFalse(Files.exists(dir.resolve("f.txt")));
	}

	private void copyLog() throws Exception {
		CopyLogFileWizardAction copy = new CopyLogFileWizardAction();
		copy.setSource(dir.resolve("logs").toString());
		copy.setDestination(dir.resolve("keep").toString());
		copy.setFileName("install.log");
		wizard.run(copy);
	}

	@Test
	void copyLogRotatesThreeBackups() throws Exception {
		// Five runs with three backups kept. After run 5, install.log holds run 5 and install1 to
		// install3 hold runs 4, 3 and 2. Run 1 has been dropped, and the folder holds exactly 4
		// files, with no install4.log.
		for (int run = 1; run <= 5; run++) {
			write(dir.resolve("logs/install.log"), "run " + run);
			copyLog();
		}
		Path keep = dir.resolve("keep");
		assertEquals("run 5", read(keep.resolve("install.log")));
		assertEquals("run 4", read(keep.resolve("install1.log")));
		assertEquals("run 3", read(keep.resolve("install2.log")));
		assertEquals("run 2", read(keep.resolve("install3.log")));
		assertEquals(4, keep.toFile().list().length);
	}

	@Test
	void copyLogWithoutSourceKeepsBackups() throws Exception {
		write(dir.resolve("logs/install.log"), "run 1");
		copyLog();
		copyLog();
		// After two runs, both install.log and install1.log hold run 1, because the second run
		// shifted the first copy down. With the source gone, the third run must change nothing: it
		// must not rotate again, so no install2.log appears.
		Files.delete(dir.resolve("logs/install.log"));
		copyLog();
		assertEquals("run 1", read(dir.resolve("keep/install.log")));
		assertEquals("run 1", read(dir.resolve("keep/install1.log")));
		assertFalse(Files.exists(dir.resolve("keep/install2.log")));
	}
}
