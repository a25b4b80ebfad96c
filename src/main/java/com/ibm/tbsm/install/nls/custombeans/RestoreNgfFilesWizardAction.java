/*
 * Puts back language pack files that were set aside with a .ngf or .processed suffix under the
 * tbsmBaseDir directory. execute builds six relative paths for each of nine locale codes, giving
 * 54 entries, and for each one moves path.ngf onto path. It then moves the .processed copies of
 * two antonce rule files back to their plain names. moveFile skips any source that is not an
 * existing file, so locales that were never backed up are passed over quietly. A ServiceException
 * from one move is logged and the loop continues, while any other exception ends execute.
 */
package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.util.Vector;

public class RestoreNgfFilesWizardAction extends WizardAction {
	

    // Read platform-dependent property.
    private final String fs = System.getProperty("file.separator");

    // Internal properties
    private String something = null;
	private String destination;
   	private String fileName;
    private String description;
    private FileService fileService;
    private String[] locArray = {"de","es","fr","it","ja","ko","pt_BR","zh_CN","zh_TW"};
	/**
	 * Filled by execute and never cleared, so a second run on the same instance appends the 54
	 * paths again.
	 */
	private Vector backupFileVector = new Vector();

    public void execute(WizardBeanEvent ev) {

        logEvent(this, "dbg", "BeanId = " + getBeanId());

        try {

            // instantiate File Service
            fileService = (FileService) getService("fileService");
            
            // resolve the base install directory
            String tbsmBaseDir = resolveString("$J(tbsmBaseDir)");
            
			// establish backup file paths per locale
			for (int i=0;i<locArray.length;i++) {
				
				String adminLocFilePath = "guifoundation/webapps/desktop/WEB-INF/psml/role/admin/media-type/html/page/role_admin_admin_" + locArray[i] + ".psml";
				String userLocFilePath = "guifoundation/webapps/desktop/WEB-INF/psml/role/user/media-type/html/page/role_usermanagepages_" + locArray[i] + ".psml";
				String userDefLocFilePath = "guifoundation/webapps/desktop/WEB-INF/psml/role/user/media-type/html/page/role_user_default_" + locArray[i] + ".psml";
				String anonLocFilePath = "guifoundation/webapps/desktop/WEB-INF/psml/user/anon/media-type/html/page/user_anon_default_" + locArray[i] + ".psml";
				// The locale code appears twice here: for de the entry is
				// guifoundation/common/classes/org/apache/jetspeed/modules/localization/de/NGF_de.properties.
				String ngfPropertiesLocFilePath = "guifoundation/common/classes/org/apache/jetspeed/modules/localization/" + locArray[i] + "/NGF_" + locArray[i] + ".properties";
				String netcoolLocFilePath = "guifoundation/webapps/ncsm/netcool/scripts/language/" + locArray[i] + ".js";
				
				backupFileVector.addElement(adminLocFilePath);
				backupFileVector.addElement(userLocFilePath);
				backupFileVector.addElement(userDefLocFilePath);
				backupFileVector.addElement(anonLocFilePath);
				backupFileVector.addElement(ngfPropertiesLocFilePath);
				backupFileVector.addElement(netcoolLocFilePath);
		
			}
			
			// restore backup files
			for (int i=0;i<backupFileVector.size();i++) {
				// Entries are written with forward slashes; after joining with fs, the path goes
				// through normalizeFileName, and for de the first move is from
				// role_admin_admin_de.psml.ngf to role_admin_admin_de.psml.
				String tmpFilePath =  tbsmBaseDir + fs + backupFileVector.elementAt(i).toString();
				
				tmpFilePath = fileService.normalizeFileName(tmpFilePath);
				
				moveFile(tmpFilePath + ".ngf", tmpFilePath);
			}
								
			String origRulesFile = tbsmBaseDir + fs + "etc/guifoundation/antonce/00_rad_locPack_ngf.xml";
			origRulesFile = fileService.normalizeFileName(origRulesFile);
			moveFile(origRulesFile + ".processed", origRulesFile);
		
			String machantRulesFile = tbsmBaseDir + fs + "etc/guifoundation/antonce/machant_rad.xml";
			machantRulesFile = fileService.normalizeFileName(machantRulesFile);
			moveFile(machantRulesFile + ".processed", machantRulesFile);

        } catch(Exception e) {
            logEvent(this, "dbg", e);
        }

    }
    
    /**
     * Only a zero result is logged as success; a nonzero return produces no log line, and failures
     * are logged at err level rather than dbg.
     */
    private void moveFile(String tmpFilePath, String normFilePath) {
		// move one file at a time
		try {
			if (fileService.isFile(tmpFilePath)) {
				int fileMoveResult = fileService.moveFile(tmpFilePath, normFilePath, true);
				if (fileMoveResult == 0) {
					logEvent(this, "dbg", "File move result for " + tmpFilePath + ": success");
				}
			}
		} catch(ServiceException se) {
			logEvent(this, "err", "File move result for " + tmpFilePath + ": failure");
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
