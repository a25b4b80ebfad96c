/*
 * Uninstalls the TBSM language pack files listed in its manifest under InstallTBSM/NLS of the
 * tbsmBaseDir directory. execute reads the manifest and takes every line after the last [filelist]
 * marker as a path relative to the base directory. It queues each path for deletion, plus its
 * parent when that parent is named by a locale code. It then adds InstallTBSM/NLS, deletes all
 * queued files through deleteFile, and afterwards deletes all queued directories through
 * deleteDir. Both helpers log and swallow ServiceException per item, so one failed delete does not
 * stop the rest.
 */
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
public class RemoveTbsmNlsDirsWizardAction extends WizardAction {

    // Read platform-dependent property.
    private final String fs = System.getProperty("file.separator");

    // Internal properties
    private String manifestFile = "TbsmNls_LP.MF";
    private FileService fileService;
    private String curProdVersion = null;
    private String curProdDate = null;
	private int flIndex;
	private int flLength = 0;
    private String something = null;
	private String nlsRepository = "InstallTBSM/NLS";
	private String[] locArray = {"cs","de","es","fr","hu","it","ja","ko","pl","pt_BR","ru","tr","zh_CN","zh_TW"};
	/**
	 * Both queues are instance fields and are never cleared, so running execute twice on one
	 * instance queues the entries again.
	 */
	private Vector delDirVector = new Vector();
	private Vector delFileVector = new Vector();
	

    public void execute(WizardBeanEvent ev) {

        logEvent(this, "dbg", "BeanId = " + getBeanId());

        try {

            // instantiate File Service
            fileService = (FileService) getService("fileService");
            
            // resolve the base install directory
            String tbsmBaseDir = resolveString("$J(tbsmBaseDir)");
            
			String manifestFilePath = tbsmBaseDir + fs + "InstallTBSM" + fs + "NLS" + fs + manifestFile;
			
			String[] manifestContents = fileService.readAsciiFile(manifestFilePath);
						
			// The marker test runs on every line, so the last [filelist] wins; with ten lines and
			// the marker at index 3, flIndex is 4 and flLength is 6. With no marker, or with the
			// marker on the final line, flLength stays 0 and nothing is deleted, not even the
			// repository directory.
			for (int i=0;i<manifestContents.length;i++) {
				if (manifestContents[i].indexOf("[filelist]") != -1) {
					flIndex = i + 1;
					flLength = manifestContents.length - flIndex;
					
				}
			}
			
			String[] fileListArray = new String[flLength];
			
			int fileListLength = 0;
			
			if (flLength > 0) {
				// Only the returned count is iterated, so array slots the read leaves unfilled are
				// never queued.
				fileListLength = fileService.readAsciiFile(manifestFilePath, fileListArray, flIndex, flLength);
				logEvent(this, "dbg", "Input file list length: " + flLength);
				logEvent(this, "dbg", "Received file list length: " + fileListLength);
							
				for (int i=0;i<fileListLength;i++) {
					delFileVector.addElement(fileListArray[i]);

					// If the parent comes back as nls/de, File.getName gives de, which matches one
					// locale code, so nls/de is queued.
					String tmpLocatorDir = fileService.getParent(fileListArray[i]);
					
					for (int j=0;j<locArray.length;j++) {
						// Only a parent directory whose name is one of the locale codes is
						// removed. The same directory can be queued more than once; later attempts
						// fail the isDirectory check and are skipped.
						if (new File(tmpLocatorDir).getName().equals(locArray[j])) {
							delDirVector.addElement(tmpLocatorDir);
						} 
					}
				}
				
				// add the nls repository directory to be deleted
				delDirVector.addElement(nlsRepository);
	
				// delete all files
				for (int i=0; i<delFileVector.size();i++) {
		            // Files are removed before directories, so every listed file gets its own
		            // attempt and log line; each relative entry is joined to the base directory
		            // and normalized first.
		            String tmpFilePath = tbsmBaseDir + fs + delFileVector.elementAt(i).toString();
					tmpFilePath = fileService.normalizeFileName(tmpFilePath);		
		            deleteFile(tmpFilePath);
				}
				
				// delete all directories
				for (int i=0; i<delDirVector.size();i++) {
		            String tmpDirPath = tbsmBaseDir + fs + delDirVector.elementAt(i).toString();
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

	/**
	 * A nonzero return from deleteFile is not logged; only a zero result or a ServiceException
	 * produces a log line.
	 */
	public void deleteFile(String tmpFilePath) {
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
		try {
			if (fileService.isDirectory(tmpDirPath)) {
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
