/*
 * Gives each test a fresh temporary folder and wizard, plus helpers to create text files and zip
 * archives and to register products. Beans hand their results on through system properties, which
 * outlive a single test. All the listed ones are therefore cleared before each test, so values
 * left by an earlier test cannot satisfy the next test's assertions.
 */
package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.Wizard;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

// Runs the beans through the runner's wizard, on files made in a temporary folder.
abstract class BeanTestSupport {

	// the system properties through which the beans hand on their results
	private static final String[] SHARED = { "tbsmBaseDir", "xmlTkBaseDir", "locpack.location", "locpack.status",
			"newProdId.tbsm", "newProductVersion.tbsm", "newProductDate.tbsm", "addSize.tbsm",
			"newProdId.xmltk", "newProductVersion.xmltk", "newProductDate.xmltk", "addSize.xmltk", "prodId",
			"currentProductVersion.tbsm", "currentProductDate.tbsm", "versionCurrency.tbsm", "buildCurrency.tbsm",
			"currentProductVersion.xmltk", "currentProductDate.xmltk", "versionCurrency.xmltk", "buildCurrency.xmltk" };

	/**
	 * JUnit creates a new folder for each test method and deletes it afterwards.
	 */
	@TempDir
	Path dir;

	/**
	 * JUnit builds a new instance for each test, so each test gets its own wizard, with empty
	 * registries and bean numbering starting again.
	 */
	Wizard wizard = new Wizard();

	@BeforeEach
	void clearSharedProperties() {
		for (int i = 0; i < SHARED.length; i++) {
			System.clearProperty(SHARED[i]);
		}
	}

	/**
	 * The service name must be "registryService" or "legacyregistryService"; any other service
	 * fails the cast with a ClassCastException.
	 */
	void register(String service, String uid, String version, Path location) {
		((RegistryService) wizard.getServices().getService(service)).register(uid, version, location.toString());
	}

	/**
	 * Parent folders are created first. Each argument becomes one line followed by the line
	 * separator.
	 */
	static Path write(Path file, String... lines) throws IOException {
		Files.createDirectories(file.getParent());
		return Files.write(file, Arrays.asList(lines));
	}

	static String read(Path file) throws IOException {
		// The trim drops the trailing line separator that write adds, so reading back write(f,
		// "x") gives "x".
		return Files.readString(file).trim();
	}

	// a zip of the given entry names and contents, in pairs
	static Path zip(Path file, String... namesAndContents) throws IOException {
		Files.createDirectories(file.getParent());
		// Closing the ZipOutputStream writes the central directory, so the archive is only
		// complete after this block ends.
		try (OutputStream out = Files.newOutputStream(file); ZipOutputStream zip = new ZipOutputStream(out)) {
			// Arguments are consumed in name/content pairs; an odd count makes i + 1 run past the
			// array and throw.
			for (int i = 0; i < namesAndContents.length; i += 2) {
				zip.putNextEntry(new ZipEntry(namesAndContents[i]));
				zip.write(namesAndContents[i + 1].getBytes());
				zip.closeEntry();
			}
		}
		return file;
	}
}
