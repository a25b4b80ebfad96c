/*
 * Checks the three install conditions. Two of them read products registered in the wizard's
 * in-memory registries; the third reads a properties file below tbsmBaseDir. The value returned by
 * wizard.run already has the evaluate flag applied, so a test can assert the final outcome
 * directly. A condition that holds also publishes the matching base folder as tbsmBaseDir or
 * xmlTkBaseDir.
 */
package com.ibm.tbsm.install.nls.custombeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConditionsTest extends BeanTestSupport {

	private static final String TBSM = "IBMTivoliBusinessServiceManagerProduct";

	@Test
	void tbsmBaseInstalledFindsNewest41AndSetsBaseDir() throws Exception {
		register("registryService", TBSM, "4.0", dir.resolve("old"));
		register("registryService", TBSM, "4.1.0", dir.resolve("tbsm"));
		assertTrue(wizard.run(new TBSMBaseInstalledCondition()));
		assertEquals(dir.resolve("tbsm").toString(), System.getProperty("tbsmBaseDir"));
	}

	@Test
	void tbsmBaseOtherVersionOrNoEntryIsFalse() throws Exception {
		// The first run has nothing registered. The second has only a 4.2 entry, which is not
		// accepted either, and neither run may set tbsmBaseDir.
		assertFalse(wizard.run(new TBSMBaseInstalledCondition()));
		register("registryService", TBSM, "4.2", dir);
		assertFalse(wizard.run(new TBSMBaseInstalledCondition()));
		assertNull(System.getProperty("tbsmBaseDir"));
	}

	@Test
	void evaluateZeroInvertsResultAndDescription() throws Exception {
		// 4.1 is registered, so the condition itself holds. With evaluate 0 the wizard negates it,
		// and the description must say NOT.
		register("registryService", TBSM, "4.1", dir);
		TBSMBaseInstalledCondition condition = new TBSMBaseInstalledCondition();
		condition.setEvaluate(0);
		assertFalse(wizard.run(condition));
		assertTrue(condition.describe().contains("NOT"));
	}

	@Test
	void xmlTkBaseInstalledUsesLegacyRegistry() throws Exception {
		// The same uid sits in both registries at different locations. The expected folder xt
		// shows the value must come from legacyregistryService.
		register("registryService", "IBMTivoliBSMDiscoveryLibraryTools", "4.1", dir.resolve("wrong"));
		register("legacyregistryService", "IBMTivoliBSMDiscoveryLibraryTools", "4.1", dir.resolve("xt"));
		assertTrue(wizard.run(new XMLTKBaseInstalledCondition()));
		assertEquals(dir.resolve("xt").toString(), System.getProperty("xmlTkBaseDir"));
	}

	@Test
	void interimFixFoundOnlyWithItsLine() throws Exception {
		// The condition reads log/install/tbsmInstall.prop below tbsmBaseDir. A line naming IF0002
		// is not enough; a line naming IF0003 counts, even with text after it.
		System.setProperty("tbsmBaseDir", dir.toString());
		write(dir.resolve("log/install/tbsmInstall.prop"), "a=b", "TBSM - 4.1.0.0-TIV-BSM-IF0002");
		assertFalse(wizard.run(new TBSMIFInstalledCondition()));
		write(dir.resolve("log/install/tbsmInstall.prop"), "a=b", "TBSM - 4.1.0.0-TIV-BSM-IF0003 done");
		assertTrue(wizard.run(new TBSMIFInstalledCondition()));
	}
}
