/*
 * Copies one file, keeping its name, from the source directory to the destination directory. All
 * three properties go through resolveString when execute runs, so they may hold installer
 * expressions. The copy's status is logged whatever it is. Exceptions from the copy are printed
 * and logged as errors, and earlier ones are logged at debug level. description is stored but not
 * used.
 */
package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

public class CopyAnyFileWizardAction extends WizardAction {
	
	private final String fs = System.getProperty("file.separator");
	
	private String source;
	private String destination;
	private String fileName;
	private String description;
	
	private FileService fileService;
	
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "dbg", "BeanId = " + getBeanId());
		
		try {
			getWizard().getServices();
			fileService = (FileService) getService("fileService");
			
			// The one name is used on both sides: fileName "a.xml", source "/x" and destination
			// "/y" copy "/x/a.xml" to "/y/a.xml" where the separator is "/".
			copyFile(resolveString(fileName), resolveString(source), resolveString(destination));
		}
		catch(Exception e) {
			logEvent(this, "dbg", e);
		}
		
	}
	
    private void copyFile(String name, String dir, String bkdir) {
    	try {
	    	// The returned status is only logged, never tested, so a non-zero result does not stop
	    	// the wizard.
	    	int result = fileService.copyFile(dir+fs+name, bkdir+fs+name, true);
	        logEvent(this, "dbg", "Result of attempt to copy file " + name + " from " + dir + " to " + bkdir + ": " + result);
		} catch (Exception e ) {
			e.printStackTrace();
	        logEvent(this, "err", e.getMessage());
	    }
    }
	
	public void build(WizardBuilderSupport support) {
		support.putRequiredService("fileService");
	}



	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDestination() {
		return destination;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

}
