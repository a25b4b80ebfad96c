/*
 * Deletes one file, named by fileName, from the directory named by location, with both resolved
 * through resolveString when execute runs. The integer returned by deleteFile is logged without
 * being checked. Exceptions from the delete are printed and logged as errors, and earlier ones are
 * logged at debug level. description is only stored.
 */
package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

public class DeleteAnyFileWizardAction extends WizardAction {
	
	private final String fs = System.getProperty("file.separator");
	
	private String location;
	private String fileName;
	private String description;
	
	private FileService fileService;
	
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "dbg", "BeanId = " + getBeanId());
		
		try {
			getWizard().getServices();
			fileService = (FileService) getService("fileService");
			
			deleteFile(resolveString(fileName), resolveString(location));
		}
		catch(Exception e) {
			logEvent(this, "dbg", e);
		}
		
	}
	
    private void deleteFile(String name, String dir) {
    	try {
	    	// Location "/opt/x" and fileName "old.txt" delete "/opt/x/old.txt" where the separator
	    	// is "/".
	    	int result = fileService.deleteFile(dir+fs+name);
	        logEvent(this, "dbg", "Result of attempt to delete file " + name + " from " + dir + ": " + result);
		} catch (Exception e ) {
			e.printStackTrace();
	        logEvent(this, "err", e.getMessage());
	    }
    }
	
	public void build(WizardBuilderSupport support) {
		support.putRequiredService("fileService");
	}



	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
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
