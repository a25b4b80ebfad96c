package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.service.file.FileService;

/**
 * This class represents a custom InstallShield bean condition. A wizard bean
 * condition generates a true or false result. If the condition equates to true,
 * wizard execution continues normally. If the condition equates to false, the
 * chain of beans participating in the condition is skipped.
 * 
 */

public class TBSMIFInstalledCondition extends WizardBeanCondition {

	private final String fs = System.getProperty("file.separator");
	//
	// Interim fix name and the text searched for in the installation properties
	//
	private String ifName = "4.1.0.0-TIV-BSM-IF0003";
	private String searchString = "TBSM - " + ifName;

	/**
	 * This is the main method that evaluates the condition. If this condition
	 * returns true, then it means that the relevant interim fix has been
	 * installed to TBSM.
	 * 
	 * @return true or false, depending on the results of your test
	 *  
	 */
	public boolean evaluateTrueCondition() {

		logEvent(this, "dbg", "BeanId = " + getWizardBean().getBeanId());

		boolean rc = false;

		try {
			//
			// Get reference to fileService
			//
			FileService fileService = (FileService) getWizardBean()
					.getServices().getService("fileService");

			// This reads the tbsmBaseDir system property that TBSMBaseInstalledCondition sets, so
			// that condition has to run first; otherwise the path is built from whatever the
			// resolver returns for an unset property.
			String tbsmBaseDir = getWizardBean().getServices().resolveString(
					"$J(tbsmBaseDir)");

			//
			// Retrieve tbsmInstall.prop
			//
			String propFile = tbsmBaseDir+fs+"log"+fs+"install"+fs+"tbsmInstall.prop";
			logEvent(this, "dbg", "Processing TBSM installation properties in "+propFile);

			// If the properties file is missing, rc stays false and nothing is logged beyond the
			// path.
			if(fileService.isFile(propFile)){
				String [] theLines = fileService.readAsciiFile(propFile);
				for(int i=0; i<theLines.length; i++){
					if( (theLines[i].indexOf(searchString)) != -1){
						rc = true;
						logEvent(this, "dbg", "Prerequisite TBSM interim fix "+ifName+" is installed.");
					}
				}
				if(!rc){
					logEvent(this, "dbg", "Prerequisite TBSM interim fix "+ifName+" is NOT installed; search for "+searchString+ "failed.");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logEvent(this, "err", e.getMessage());
		}

		return rc;
	}

	public String defaultName() {
		return "TBSM Interim Fix Installed";
	}

	public String describe() {
		String description = "";

		if (getEvaluate() == 1) {
			description = "Returns true if TBSM 4.1 interim fix is installed.";
		} else {
			description = "Returns true if TBSM 4.1 interim fix is NOT installed.";
		}

		return description;

	}
	
}
