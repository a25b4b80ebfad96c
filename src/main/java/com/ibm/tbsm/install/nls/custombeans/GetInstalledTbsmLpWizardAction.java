/*
 * Reads the TBSM language-pack manifest at InstallTBSM/NLS/TbsmNls_LP.MF under tbsmBaseDir and
 * publishes what it finds as system properties. Each line containing "=" is split into a key and a
 * value. PRODUCT_ID goes to prodId, and PRODUCT_VERSION is cut into a version and a date stored
 * under currentProductVersion.tbsm and currentProductDate.tbsm, the names
 * CompareTbsmPkgVersionsWizardAction reads. Other keys are only logged, and any exception ends
 * reading and is logged at debug level.
 */
package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

public class GetInstalledTbsmLpWizardAction extends WizardAction {
	
	private final String fs = System.getProperty("file.separator");
	
	private String manifestFile = "TbsmNls_LP.MF";
	
	private FileService fileService;
	
	private String curProdVersion = null;
	private String curProdDate = null;
	
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "dbg", "BeanId = " + getBeanId());
		
		try {
			fileService = (FileService) getService("fileService");
	
			String tbsmBaseDir = resolveString("$J(tbsmBaseDir)");
	
			String file = tbsmBaseDir + fs + "InstallTBSM" + fs + "NLS" + fs + manifestFile;
			
			String[] fileLines = fileService.readAsciiFile(file);
			for(int i=0; i<fileLines.length; i++) {
				if (fileLines[i].indexOf("=") != -1) {
					// Splits on every "=", so only the text up to a second "=" is kept;
					// "PRODUCT_ID=" yields one element, reading pElems[1] throws, and the
					// remaining lines are not read.
					String[] pElems = fileLines[i].split("=");
					if (pElems[0].equals("PRODUCT_ID")) {
						logEvent(this, "dbg", "Using property: " + pElems[0]);
						// GetInstalledXtLpWizardAction writes the same prodId key, so whichever
						// runs later sets its value.
						System.setProperty("prodId", pElems[1]);
					} else if (pElems[0].equals("PRODUCT_VERSION")) {
						logEvent(this, "dbg", "Using property: " + pElems[0]);
						logEvent(this, "dbg", "Value: " + pElems[1]);
						// Needs at least five dot-separated parts: "4.2.1.5.7" gives version "421"
						// and date "57", and fewer parts throw.
						String[] dElems = pElems[1].split("\\.");
						setProdVersion(dElems[0] + dElems[1] + dElems[2]);
						setProdDate(dElems[3] + dElems[4]);
					} else {
						logEvent(this, "dbg", "Unused property: " + pElems[0]);
					}
				}
			}
			
		}
		catch(Exception e) {
			logEvent(this, "dbg", e);
		}
		
	}

	public void build(WizardBuilderSupport support) {
		support.putRequiredService("fileService");
	}

	public void setProdDate(String curProdDate) {
		this.curProdDate = curProdDate;
		System.setProperty("currentProductDate.tbsm", curProdDate);
	}

	public String getProdDate() {
		return curProdDate;
	}

	public void setProdVersion(String curProdVersion) {
		this.curProdVersion = curProdVersion;
		System.setProperty("currentProductVersion.tbsm", curProdVersion);
	}

	public String getProdVersion() {
		return curProdVersion;
	}

}
