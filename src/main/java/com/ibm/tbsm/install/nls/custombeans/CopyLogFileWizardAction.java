/*
 * Keeps a rolling history of a log file in a backup directory: a current copy refreshed from the
 * source log plus up to three numbered older copies. execute resolves the name and both
 * directories and passes them to newLogFile. newLogFile creates the backup directory if needed
 * and, only when the source log exists, shifts the numbered copies up by one and then writes the
 * new current copy. Failures inside newLogFile are printed and logged at error level.
 */
package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class CopyLogFileWizardAction extends WizardAction {
	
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
			
			newLogFile(resolveString(fileName), resolveString(source), resolveString(destination));
		}
		catch(Exception e) {
			logEvent(this, "dbg", e);
		}
		
	}
	
    private void newLogFile(String name, String dir, String bkdir) {
    	try {
    		// get base filename and extension
    		int e1 = name.lastIndexOf(".log");
    		String base = name.substring(0,e1);
    		int e2 = name.lastIndexOf("log");
    		String ext = name.substring(e2, name.length());
    		String fullPath = dir+fs+name;
    		// Used only to test whether the source log exists.
    		File aFile = new File(fullPath);
    		String name0 = "";
    		String name1 = "";
    		String name2 = "";
    		// Runs before the existence check, so the directory is created even when there is no
    		// source log to copy.
    		if (! fileService.fileExists(bkdir)) {
    			fileService.createDirectory(bkdir);
    		}
    		if (aFile.exists()) {
    			name0 = bkdir+fs+base+"1."+""+ext+"";
    			name1 = bkdir+fs+base+"2."+""+ext+"";
    			name2 = bkdir+fs+base+"3."+""+ext+"";
    			// first remove 3rd file, if it exists, and then cascade other copies
	    		if (fileService.fileExists(name2)) {
	    			fileService.deleteFile(name2);
	    		}
	    		if (fileService.fileExists(name1)) {
	    			// Oldest first, so each target slot is already empty when a copy moves into
	    			// it.
	    			fileService.moveFile(name1, name2, true);
	    		}
	    		if (fileService.fileExists(name0)) {
	    			fileService.moveFile(name0, name1, true);
	    		}
	    		// then if current log file exists, move it to first backup file location
	    		if (fileService.fileExists(bkdir+fs+resolveString(name))) {
	    			// The already resolved name is resolved again, so the current copy lives at
	    			// bkdir joined with that name, for example "trace.log".
	    			fileService.moveFile(bkdir+fs+resolveString(name), name0, true);
	    		}
	    		// and finally create current log file with the contents of the source log
	    		fileService.createAsciiFile(bkdir+fs+resolveString(name), fileService.readAsciiFile(fullPath));
    		}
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
