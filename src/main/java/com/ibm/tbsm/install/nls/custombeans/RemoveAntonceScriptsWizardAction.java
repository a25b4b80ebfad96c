/*
 * Removes four locpack rule files, each with and without the .processed suffix, from
 * etc/guifoundation/antonce under the directory resolved from tbsmBaseDir. build declares the file
 * service as required, and execute fetches it before touching any path. Each path is checked with
 * isFile before deleteFile is called, and the returned code is logged. One catch surrounds the
 * whole loop, so an exception from the service or the string resolution is logged and any
 * remaining names are not attempted.
 */
package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

public class RemoveAntonceScriptsWizardAction extends WizardAction {

    // Read platform-dependent property.
    private final String fs = System.getProperty("file.separator");

    // Internal properties
    private String something = null;
	private FileService fileService;
	/**
	 * Relative to the base directory; the initializer can use fs because fs is declared, and so
	 * initialized, above it.
	 */
	private String antonceDir = "etc" + fs + "guifoundation" + fs + "antonce";
	private String[] fileArray = {"rad_locPack.xml", "rad_locPack.xml.processed", "rad_locPack_remove.xml", "rad_locPack_remove.xml.processed"};
	

    public void execute(WizardBeanEvent ev) {

        logEvent(this, "dbg", "BeanId = " + getBeanId());

        try {

            // instantiate File Service
            fileService = (FileService) getService("fileService");
            
            // resolve the base install directory
            String tbsmBaseDir = resolveString("$J(tbsmBaseDir)");
            String antonceDirPath = tbsmBaseDir + fs + antonceDir;
            
			for (int i=0; i<fileArray.length;i++) {
	            String tmpPath =  antonceDirPath + fs + fileArray[i];
				tmpPath = fileService.normalizeFileName(tmpPath);
				if (fileService.isFile(tmpPath)) {
					int deleteResult = fileService.deleteFile(tmpPath);
					logEvent(this, "dbg", "File deletion result for " + tmpPath + ": " + deleteResult);
				} else {
					logEvent(this, "dbg", tmpPath + " is not a file");
				}
			}
        } catch(Exception e) {
            logEvent(this, "dbg", e);
        }

    }

    public void build(WizardBuilderSupport support) {
        support.putRequiredService("fileService");
    }

    public void setSomething(String something) {
        this.something = something;
    }
    public String getSomething() {
        return something;
    }
}
