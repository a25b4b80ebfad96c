/*
 * Checks the beans that read language-pack manifests, both from a new package zip and from
 * installed folders, and the beans that compare versions. The readers publish what they find as
 * system properties, and the compare beans read those same properties. The compare tests therefore
 * set the properties directly instead of running a reader first.
 */
package com.ibm.tbsm.install.nls.custombeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class LocpackVersionsTest extends BeanTestSupport {

	/**
	 * Each PRODUCT_VERSION holds three version parts followed by the year and the month-day.
	 */
	private static final String TBSM_MF = "PRODUCT_ID=TBSM_NLS\nPRODUCT_VERSION=4.1.1.2009.0101\nARCHIVE_SIZE=100\nEXPANDED_SIZE=250\n";
	private static final String XT_MF = "PRODUCT_ID=XT_NLS\nPRODUCT_VERSION=4.1.0.2008.0415\nARCHIVE_SIZE=10\nEXPANDED_SIZE=20\n";

	@Test
	void newPackageInfoIsRead() throws Exception {
		// The package must be named GTM_NLS.zip, sit in the locpack.location folder and hold both
		// manifests and both resource zips under nls/.
		zip(dir.resolve("GTM_NLS.zip"), "nls/TbsmNls_LP.MF", TBSM_MF, "nls/XmlTkNls_LP.MF", XT_MF,
				"nls/TbsmNlsResources.zip", "x", "nls/XmlTkNlsResources.zip", "y");
		System.setProperty("locpack.location", dir.toString());
		wizard.run(new GetNewLpInfoWizardAction());
		assertEquals("complete", System.getProperty("locpack.status"));
		assertEquals("TBSM_NLS", System.getProperty("newProdId.tbsm"));
		// "4.1.1.2009.0101" gives the version "411" from the first three parts and the date
		// "20090101" from the last two. addSize is ARCHIVE_SIZE plus EXPANDED_SIZE: 100 + 250 =
		// 350, and 10 + 20 = 30 for xmltk.
		assertEquals("411", System.getProperty("newProductVersion.tbsm"));
		assertEquals("20090101", System.getProperty("newProductDate.tbsm"));
		assertEquals("350", System.getProperty("addSize.tbsm"));
		assertEquals("XT_NLS", System.getProperty("newProdId.xmltk"));
		assertEquals("410", System.getProperty("newProductVersion.xmltk"));
		assertEquals("20080415", System.getProperty("newProductDate.xmltk"));
		assertEquals("30", System.getProperty("addSize.xmltk"));
	}

	@Test
	void packageWithoutOneEntryIsIncomplete() throws Exception {
		// Unlike the complete package, these entries have no nls/ folder and the xmltk resources
		// zip is absent. The status must be incomplete and no tbsm values may be published.
		zip(dir.resolve("GTM_NLS.zip"), "TbsmNls_LP.MF", TBSM_MF, "XmlTkNls_LP.MF", XT_MF, "TbsmNlsResources.zip", "x");
		System.setProperty("locpack.location", dir.toString());
		wizard.run(new GetNewLpInfoWizardAction());
		assertEquals("incomplete", System.getProperty("locpack.status"));
		assertNull(System.getProperty("newProdId.tbsm"));
	}

	@Test
	void installedTbsmPackIsRead() throws Exception {
		// The installed manifest lies in InstallTBSM/NLS below tbsmBaseDir. "3.1.0.2008.0415"
		// gives 310 and 20080415, and the [filelist] line after the keys must not disturb reading.
		write(dir.resolve("InstallTBSM/NLS/TbsmNls_LP.MF"), "PRODUCT_ID=TBSM_NLS", "PRODUCT_VERSION=3.1.0.2008.0415", "[filelist]");
		System.setProperty("tbsmBaseDir", dir.toString());
		wizard.run(new GetInstalledTbsmLpWizardAction());
		assertEquals("TBSM_NLS", System.getProperty("prodId"));
		assertEquals("310", System.getProperty("currentProductVersion.tbsm"));
		assertEquals("20080415", System.getProperty("currentProductDate.tbsm"));
	}

	@Test
	void installedXmlTkPackIsRead() throws Exception {
		write(dir.resolve("InstallTBSM/NLS/XmlTkNls_LP.MF"), "PRODUCT_ID=XT_NLS", "PRODUCT_VERSION=1.2.0.2008.0101");
		// This reader starts from xmlTkBaseDir but uses the same InstallTBSM/NLS folder. It writes
		// the same prodId property as the tbsm reader, so whichever runs later wins.
		System.setProperty("xmlTkBaseDir", dir.toString());
		wizard.run(new GetInstalledXtLpWizardAction());
		assertEquals("XT_NLS", System.getProperty("prodId"));
		assertEquals("120", System.getProperty("currentProductVersion.xmltk"));
		assertEquals("20080101", System.getProperty("currentProductDate.xmltk"));
	}

	@Test
	void tbsmVersionsCompareEqualOlderNewer() throws Exception {
		// new, installed, version result; the dates are the versions swapped, so the build result is the fourth
		String[][] cases = { { "410", "410", "equal", "equal" }, { "300", "310", "older", "newer" }, { "0411", "410", "newer", "older" } };
		// The third case shows that versions are compared as numbers: 411 > 410, whereas as
		// strings "0411" sorts before "410". Its dates, 4100101 against 4110101, make the build
		// result older.
		for (int i = 0; i < cases.length; i++) {
			System.setProperty("newProductVersion.tbsm", cases[i][0]);
			System.setProperty("currentProductVersion.tbsm", cases[i][1]);
			System.setProperty("newProductDate.tbsm", cases[i][1] + "0101");
			System.setProperty("currentProductDate.tbsm", cases[i][0] + "0101");
			CompareTbsmPkgVersionsWizardAction compare = new CompareTbsmPkgVersionsWizardAction();
			wizard.run(compare);
			assertEquals(cases[i][2], System.getProperty("versionCurrency.tbsm"));
			// The version result is also readable through the bean's getter.
			assertEquals(cases[i][2], compare.getTbsmVersionCurrency());
			assertEquals(cases[i][3], System.getProperty("buildCurrency.tbsm"));
		}
	}

	@Test
	void unparsableVersionLeavesBothResultsUnset() throws Exception {
		// "4.1.x" is not a number, so both results must stay unset; the dates, though valid, are
		// not compared on their own.
		System.setProperty("newProductVersion.tbsm", "4.1.x");
		System.setProperty("currentProductVersion.tbsm", "410");
		System.setProperty("newProductDate.tbsm", "20090101");
		System.setProperty("currentProductDate.tbsm", "20080101");
		wizard.run(new CompareTbsmPkgVersionsWizardAction());
		assertNull(System.getProperty("versionCurrency.tbsm"));
		assertNull(System.getProperty("buildCurrency.tbsm"));
	}

	@Test
	void xmlTkVersionsCompare() throws Exception {
		// 410 against 411 is older, and equal dates give equal.
		System.setProperty("newProductVersion.xmltk", "410");
		System.setProperty("currentProductVersion.xmltk", "411");
		System.setProperty("newProductDate.xmltk", "20090101");
		System.setProperty("currentProductDate.xmltk", "20090101");
		wizard.run(new CompareXtPkgVersionsWizardAction());
		assertEquals("older", System.getProperty("versionCurrency.xmltk"));
		assertEquals("equal", System.getProperty("buildCurrency.xmltk"));
	}
}
