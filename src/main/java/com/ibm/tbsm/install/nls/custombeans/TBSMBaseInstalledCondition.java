package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardBeanCondition;

/**
 * This class represents a custom InstallShield bean condition. A wizard bean
 * condition generates a true or false result. If the condition equates to true,
 * wizard execution continues normally. If the condition equates to false, the
 * chain of beans participating in the condition is skipped.
 * 
 */

public class TBSMBaseInstalledCondition extends WizardBeanCondition {

	//
	// This is the product ID for the TBSM Base Product
	//
	private static final String uid = "IBMTivoliBusinessServiceManagerProduct";
	
	//
	// This is the major version number for TBSM Base Product. This is used with the product ID
	// to check if the TBSM Base component is installed and if it is, to determine the install location.
	//
	private static final String major = "4";
	
	//
	// The minor version number.
	//
	private static final String minor = "1";
	
	//
	// The installation location string.
	//
	private String installLoc = "";

	/**
	 * This is the main method that evaluates the condition. The implementation
	 * can perform whatever tests it needs to determine a result. This condition
	 * will return true if TBSM Base Product is installed. The registry service is queried for the product
	 * ID and the major and minor version numbers.
	 * 
	 * IBMTivoliBusinessServiceManagerProduct/4.1
	 * 
	 * @return true or false, depending on the results of your test
	 *  
	 */
	public boolean evaluateTrueCondition() {
		// Both TBSM 4.1 checks share this flow: rc starts false and becomes true only when a
		// registry entry exists and its version matches 4.1, so any failure leaves the condition
		// false.
		logEvent(this, "dbg", "BeanId = " + getWizardBean().getBeanId());
		boolean rc = false;
		
		SoftwareObject swo = null;
		SoftwareObjectKey key = new SoftwareObjectKey();
		SoftwareVersion version = new SoftwareVersion();

		try {
			//
			// Get an instance of the registry service and determine if this component is
			// already installed.
			//
			RegistryService service = (RegistryService) getWizardBean()
							.getServices().getService(
											"registryService");
			// Only the newest registered object for this product ID is checked, so an older 4.1
			// entry is not found when a newer version is also registered.
			swo = service.getNewestSoftwareObject(getWizardBean()
					.getServices().resolveString(uid));
			
			//
			// Did we find the object?
			//
			if(swo != null){
				key = swo.getKey();
				version = key.getVersion();
				//
				// Check the version. This must match exactly.
				//
				if((version.getMajor()).equals(major) && (version.getMinor()).equals(minor)){
					rc = true;
					installLoc = swo.getInstallLocation();
					//
					// Store installLoc in system property so that we do not have to 
					// query the registry service each time we need to retrieve it.
					//
					System.setProperty("tbsmBaseDir",installLoc);
					logEvent(this, "dbg", "TBSM base product installed in directory : " + installLoc);
				}
			}
		} catch (Exception e) {
			// A failed lookup or a registry entry with a null major or minor value ends here, and
			// the condition returns false.
			logEvent(this, "err",
					"Unable to get TBSM base product install directory using RegistryService.");
		} 
			
		return rc;
	}

	public String defaultName() {
		return "TBSM Base Installed";
	}

	public String describe() {
		String description = "";

		// An evaluate value of 1 means the condition is used as written; any other value means its
		// result is inverted, so the description changes to match.
		if (getEvaluate() == 1) {

			description = "Returns true if TBSM 4.1 base product is installed.";

		} else {

			description = "Returns true if TBSM 4.1 base product is NOT installed.";

		}

		return description;
	}
	
}
