package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.legacyregistry.LegacyRegistryService;
import com.installshield.wizard.WizardBeanCondition;

/**
 * This class represents a custom InstallShield bean condition. A wizard bean
 * condition generates a true or false result. If the condition equates to true,
 * wizard execution continues normally. If the condition equates to false, the
 * chain of beans participating in the condition is skipped.
 * 
 */

public class XMLTKBaseInstalledCondition extends WizardBeanCondition {

	//
	// This is the product ID for the XML Toolkit base product
	//
	private static final String uid = "IBMTivoliBSMDiscoveryLibraryTools";
	
	//
	// This is the major version number for the XML Toolkit base product. This is used with the product ID
	// to check if the XML Toolkit base component is installed and if it is, to determine the install location.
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
	 * will return true if the XML Toolkit base product is installed. The legacy registry service is queried for the product
	 * ID and the major and minor version numbers.
	 * 
	 * IBMTivoliBSMDiscoveryLibraryTools
	 * 
	 * @return true or false, depending on the results of your test
	 *  
	 */
	public boolean evaluateTrueCondition() {
		// rc starts false and becomes true only when a legacy registry entry is found and its
		// version is 4.1; every failure path leaves it false.
		logEvent(this, "dbg", "BeanId = " + getWizardBean().getBeanId());
		boolean rc = false;
		
		LegacySoftwareObject swo = null;
		SoftwareObjectKey key = new SoftwareObjectKey();
		SoftwareVersion version = new SoftwareVersion();

		try {
			//
			// Get an instance of the registry service and determine if this component is
			// already installed.
			//
			LegacyRegistryService service = (LegacyRegistryService) getWizardBean()
							.getServices().getService(
											"legacyregistryService");
			// This queries the legacy registry service, not the registry service used by the TBSM
			// check, and takes only the newest object registered for this ID.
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
					System.setProperty("xmlTkBaseDir",installLoc);
					logEvent(this, "dbg", "XML Toolkit base product installed in directory : " + installLoc);
				}
			}
		} catch (Exception e) {
			// Any exception, including a missing service, ends here and the condition evaluates to
			// false.
			logEvent(this, "err",
					"Unable to get XML Toolkit base product install directory using LegacyRegistryService.");
		} 
			
		return rc;
	}

	public String defaultName() {
		return "XML Toolkit Base Installed";
	}

	public String describe() {
		String description = "";

		// An evaluate value of 1 means the condition is used as written; any other value means the
		// result is inverted, and the description changes to match.
		if (getEvaluate() == 1) {

			description = "Returns true if XML Toolkit 4.1 base product is installed.";

		} else {

			description = "Returns true if XML Toolkit 4.1 base product is NOT installed.";

		}

		return description;
	}

}
