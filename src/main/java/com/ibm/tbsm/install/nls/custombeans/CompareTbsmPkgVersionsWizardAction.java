/*
 * Compares the new and the currently installed TBSM version and build date, and publishes each
 * verdict as "equal", "older" or "newer" from the new package's side. The current values are read
 * from the same property names that GetInstalledTbsmLpWizardAction sets, so when they come from
 * there, that action has to run first. Each verdict is kept in a field and also written to the
 * system properties versionCurrency.tbsm and buildCurrency.tbsm.
 */
package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

public class CompareTbsmPkgVersionsWizardAction extends WizardAction {

	private String tbsmVersionCurrency = null;
	
	private String tbsmBuildCurrency = null;
	
	private String tVerResult = null;
	
	private String tBuildResult = null;
	
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "dbg", "BeanId = " + getBeanId());
		
		try {

			String ntv = resolveString("$J(newProductVersion.tbsm)");
			String ctv = resolveString("$J(currentProductVersion.tbsm)");
			String ntb = resolveString("$J(newProductDate.tbsm)");
			String ctb = resolveString("$J(currentProductDate.tbsm)");
			
			double ntvd = 0;
			double ctvd = 0;
			
			// Compared as numbers, so "0421" equals "421", and new "430" against current "421"
			// gives "newer". A non-numeric or missing value throws and is logged at debug level,
			// leaving both verdicts unset.
			ntvd = Double.parseDouble(ntv);
			ctvd = Double.parseDouble(ctv);
			
			logEvent(this, "dbg", "ntvd value: " + ntvd);
			logEvent(this, "dbg", "ctvd value: " + ctvd);
			
			if (ntvd == ctvd) {
				tVerResult = "equal";
			} else if (ntvd < ctvd) {
				tVerResult = "older";
			} else {
				tVerResult = "newer";
			}
			
			setTbsmVersionCurrency(tVerResult);
			
			// do the same calculation for date comparison
			double ntbd = 0;
			double ctbd = 0;
			
			// A parse failure here leaves the version verdict already published but the build
			// verdict unset.
			ntbd = Double.parseDouble(ntb);
			ctbd = Double.parseDouble(ctb);
			
			logEvent(this, "dbg", "ntbd value: " + ntbd);
			logEvent(this, "dbg", "ctbd value: " + ctbd);
			
			if (ntbd == ctbd) {
				tBuildResult = "equal";
			} else if (ntbd < ctbd) {
				tBuildResult = "older";
			} else {
				tBuildResult = "newer";
			}
			
			setTbsmBuildCurrency(tBuildResult);			
		}
		catch(Exception e) {
			logEvent(this, "dbg", e);
		}
		
	}

	public void build(WizardBuilderSupport support) {
		support.putRequiredService("fileService");
	}

	public void setTbsmVersionCurrency(String tbsmVersionCurrency) {
		this.tbsmVersionCurrency = tbsmVersionCurrency;
		// Also stored JVM-wide, so other code in the same process can read it by name.
		System.setProperty("versionCurrency.tbsm", tbsmVersionCurrency);
	}

	public String getTbsmVersionCurrency() {
		return tbsmVersionCurrency;
	}

	public void setTbsmBuildCurrency(String tbsmBuildCurrency) {
		this.tbsmBuildCurrency = tbsmBuildCurrency;
		System.setProperty("buildCurrency.tbsm", tbsmBuildCurrency);
	}

	public String getTbsmBuildCurrency() {
		return tbsmBuildCurrency;
	}

}
