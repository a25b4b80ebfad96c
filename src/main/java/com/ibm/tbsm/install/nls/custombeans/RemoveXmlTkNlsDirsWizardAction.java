package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.Vector;

// This class reads a given manifest file and parses the file list for location directories
// The directories are then iterated to remove files and directories
public class RemoveXmlTkNlsDirsWizardAction extends WizardAction {

    // Read platform-dependent property.
    private final String fs = System.getProperty("file.separator");

    // Internal properties
    private String manifestFile = "XmlTkNls_LP.MF";
    private FileService fileService;
    private String curProdVersion = null;
    private String curProdDate = null;
	private int flIndex;
	private int flLength = 0;
    private String something = null;
	private String nlsRepository = "InstallTBSM/NLS";
	private String nlsRepParent = "InstallTBSM";
	private String[] locArray = {"cs","de","es","fr","hu","it","ja","ko","pl","pt_BR","ru","tr","zh_CN","zh_TW"};
	private Vector delDirVector = new Vector();
	private Vector delFileVector = new Vector();
	

    /**
     * Works like the tbsm variant, but resolves paths against xmlTkBaseDir and also queues the
     * InstallTBSM parent directory for deletion.
     */
    public void execute(WizardBeanEvent ev) {

        logEvent(this, "dbg", "BeanId = " + getBeanId());

        try {

            // instantiate File Service
            fileService = (FileService) getService("fileService");
            
            // resolve the base install directory
            String xmltkBaseDir = resolveString("$J(xmlTkBaseDir)");
            
			String manifestFilePath = xmltkBaseDir + fs + "InstallTBSM" + fs + "NLS" + fs + manifestFile;

			// read entire manifest into array
			String[] manifestContents = fileService.readAsciiFile(manifestFilePath);
			
			// establish filelist info string array			
			for (int i=0;i<manifestContents.length;i++) {
				if (manifestContents[i].indexOf("[filelist]") != -1) {
					// If several "[filelist]" markers appear, the last one wins. Lines after it
					// are read as paths relative to xmlTkBaseDir.
					flIndex = i + 1;
					flLength = manifestContents.length - flIndex;
					
				}
			}
			
			String[] fileListArray = new String[flLength];
			
			int fileListLength = 0;
			
			if (flLength > 0) {
				fileListLength = fileService.readAsciiFile(manifestFilePath, fileListArray, flIndex, flLength);
				logEvent(this, "dbg", "Input file list length: " + flLength);
				logEvent(this, "dbg", "Received file list length: " + fileListLength);
							
				for (int i=0;i<fileListLength;i++) {
					delFileVector.addElement(fileListArray[i]);

					String tmpLocatorDir = fileService.getParent(fileListArray[i]);
					
					for (int j=0;j<locArray.length;j++) {
						// A parent directory named by a locale code is queued; duplicates
						// are harmless because directories already gone fail the isDirectory
						// check.
						if (new File(tmpLocatorDir).getName().equals(locArray[j])) {
							delDirVector.addElement(tmpLocatorDir);
						} 
					}
				}
				
				// add the nls repository directory to be deleted
				delDirVector.addElement(nlsRepository);
	
				// add the nls repository parent directory to be deleted
				delDirVector.addElement(nlsRepParent);
	
				// delete all files
				for (int i=0; i<delFileVector.size();i++) {
		            String tmpFilePath = xmltkBaseDir + fs + delFileVector.elementAt(i).toString();
        			tmpFilePath = fileService.normalizeFileName(tmpFilePath);		
		            deleteFile(tmpFilePath);
				}
				
				// delete all directories
				for (int i=0; i<delDirVector.size();i++) {
		            String tmpDirPath = xmltkBaseDir + fs + delDirVector.elementAt(i).toString();
        			tmpDirPath = fileService.normalizeFileName(tmpDirPath);		
		            deleteDir(tmpDirPath);
				}
			} else {
				logEvent(this, "dbg", "File list length not greater 0; skipping delete action");
			}

        } catch(Exception e) {
            logEvent(this, "dbg", e);
        }

    }

	public void deleteFile(String tmpFilePath) {
		
		// delete one file at a time
		try {
			if (fileService.isFile(tmpFilePath)) {
				int fileDeleteResult = fileService.deleteFile(tmpFilePath);
				if (fileDeleteResult == 0) {
					logEvent(this, "dbg", "File deletion result for " + tmpFilePath + ": success");
				}
			}
		} catch(ServiceException se) {
			logEvent(this, "dbg", "File deletion result for " + tmpFilePath + ": failure");
		}
	}
	
	public void deleteDir(String tmpDirPath) {
		
		// delete one dir at a time
		try {
			if (fileService.isDirectory(tmpDirPath)) {
				// Deletes recursively. A ServiceException is logged and doesn't stop the remaining
				// deletions.
				int dirDeleteResult = fileService.deleteDirectory(tmpDirPath, true, false);
				if (dirDeleteResult == 0) {
					logEvent(this, "dbg", "Directory deletion result for " + tmpDirPath + ": success");
				}
			}
		} catch(ServiceException se) {
			logEvent(this, "dbg", "Directory deletion result for " + tmpDirPath + ": failure");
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
