/*
 * Compares the new and the installed XML toolkit version and build date and publishes each result
 * as "equal", "older" or "newer", seen from the new package. The current values use the property
 * names written by GetInstalledXtLpWizardAction, so when that action is their source it must run
 * earlier. Results are kept in fields and copied into the system properties versionCurrency.xmltk
 * and buildCurrency.xmltk.
 */
package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class CompareXtPkgVersionsWizardAction extends WizardAction {

	private String xtVersionCurrency = null;
	
	private String xtBuildCurrency = null;
	
	private String xVerResult = null;
	
	private String xBuildResult = null;
	
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "dbg", "BeanId = " + getBeanId());
		
		try {

			String nxv = resolveString("$J(newProductVersion.xmltk)");
			String cxv = resolveString("$J(currentProductVersion.xmltk)");
			String nxb = resolveString("$J(newProductDate.xmltk)");
			String cxb = resolveString("$J(currentProductDate.xmltk)");
			
			double nxvd = 0;
			double cxvd = 0;
			
			// Numeric comparison: new "510" against current "520" gives "older". Text that does
			// not parse throws, the catch logs it at debug level, and neither result is set.
			nxvd = Double.parseDouble(nxv);
			cxvd = Double.parseDouble(cxv);
			
			logEvent(this, "dbg", "nxvd value: " + nxvd);
			logEvent(this, "dbg", "cxvd value: " + cxvd);
			
			if (nxvd == cxvd) {
				xVerResult = "equal";
			} else if (nxvd < cxvd) {
				xVerResult = "older";
			} else {
				xVerResult = "newer";
			}
			
			setXtVersionCurrency(xVerResult);
			
			// do the same calculation for date comparison
			double nxbd = 0;
			double cxbd = 0;
			
			// If only this pair fails to parse, the version result has already been published and
			// the build result stays null.
			nxbd = Double.parseDouble(nxb);
			cxbd = Double.parseDouble(cxb);
			
			logEvent(this, "dbg", "nxbd value: " + nxbd);
			logEvent(this, "dbg", "cxbd value: " + cxbd);
			
			if (nxbd == cxbd) {
				xBuildResult = "equal";
			} else if (nxbd < cxbd) {
				xBuildResult = "older";
			} else {
				xBuildResult = "newer";
			}
			
			setXtBuildCurrency(xBuildResult);
						
		}
		catch(Exception e) {
			logEvent(this, "dbg", e);
		}
		
	}

	public void build(WizardBuilderSupport support) {
		support.putRequiredService("fileService");
	}

	public void setXtVersionCurrency(String xtVersionCurrency) {
		this.xtVersionCurrency = xtVersionCurrency;
		// Written as a system property so the verdict is readable by name elsewhere in the JVM.
		System.setProperty("versionCurrency.xmltk", xtVersionCurrency);
	}

	public String getXtVersionCurrency() {
		return xtVersionCurrency;
	}

	public void setXtBuildCurrency(String xtBuildCurrency) {
		this.xtBuildCurrency = xtBuildCurrency;
		System.setProperty("buildCurrency.xmltk", xtBuildCurrency);
	}

	public String getXtBuildCurrency() {
		return xtBuildCurrency;
	}

}
