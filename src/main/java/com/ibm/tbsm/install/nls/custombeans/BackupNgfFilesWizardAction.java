/*
 * Makes a ".ngf" copy, beside each original, of localized page, message-property and script files
 * found under the directory resolved from tbsmBaseDir. execute first fills backupFileVector with
 * relative paths for every locale code in locArray. It then joins each path to the base directory,
 * normalizes it through the file service and passes it to copyFile. Paths that do not exist as
 * files are skipped without a log entry, and any exception raised in execute is logged at debug
 * level and ends the run.
 */
package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.util.Vector;

public class BackupNgfFilesWizardAction extends WizardAction {
	
	
	/**
	 * Joins the base directory to each relative path; the relative parts keep forward slashes and
	 * go through normalizeFileName before use.
	 */
	private final String fs = System.getProperty("file.separator");
	
	private String something = null;
	
	private String destination;
	private String fileName;
	private String description;
	
	private FileService fileService;

	/**
	 * Nine codes, each adding six paths, so one run queues 54 files.
	 */
	private String[] locArray = { "de", "es", "fr", "it", "ja", "ko", "pt_BR", "zh_CN", "zh_TW" };
	
	/**
	 * Never cleared, so each further call to execute appends another 54 paths and copies them
	 * again.
	 */
	private Vector backupFileVector = new Vector();
	
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "dbg", "BeanId = " + getBeanId());
		
		try {
			fileService = (FileService) getService("fileService");
	
			// TBSM base directory
			String tbsmBaseDir = resolveString("$J(tbsmBaseDir)");
	
			// localized files, relative to the base directory, that get a ".ngf" backup copy
			for (int i = 0; i < locArray.length; i++) {
				String adminLocFilePath = "guifoundation/webapps/desktop/WEB-INF/psml/role/admin/media-type/html/page/role_admin_admin_" + locArray[i] + ".psml";
				String userLocFilePath = "guifoundation/webapps/desktop/WEB-INF/psml/role/user/media-type/html/page/role_usermanagepages_" + locArray[i] + ".psml";
				String userDefLocFilePath = "guifoundation/webapps/desktop/WEB-INF/psml/role/user/media-type/html/page/role_user_default_" + locArray[i] + ".psml";
				String anonLocFilePath = "guifoundation/webapps/desktop/WEB-INF/psml/user/anon/media-type/html/page/user_anon_default_" + locArray[i] + ".psml";
				String ngfPropertiesLocFilePath = "guifoundation/common/classes/org/apache/jetspeed/modules/localization/" + locArray[i] + "/NGF_" + locArray[i] + ".properties";
				String netcoolLocFilePath = "guifoundation/webapps/ncsm/netcool/scripts/language/" + locArray[i] + ".js";
				backupFileVector.addElement(adminLocFilePath);
				backupFileVector.addElement(userLocFilePath);
				backupFileVector.addElement(userDefLocFilePath);
				backupFileVector.addElement(anonLocFilePath);
				backupFileVector.addElement(ngfPropertiesLocFilePath);
				backupFileVector.addElement(netcoolLocFilePath);
			}
			
			for(int i=0; i<backupFileVector.size(); i++) {
				String tmpFilePath = tbsmBaseDir + fs + backupFileVector.elementAt(i).toString();
				String normalizedFile = fileService.normalizeFileName(tmpFilePath);
				// For example, ".../user_anon_default_fr.psml" is copied to
				// ".../user_anon_default_fr.psml.ngf".
				copyFile(normalizedFile, normalizedFile+".ngf");
			}
			
		}
		catch(Exception e) {
			logEvent(this, "dbg", e);
		}
		
	}

	/**
	 * A status of 0 is logged as success and any other status is not logged. A ServiceException is
	 * logged as an error and does not stop the caller's loop.
	 */
	private void copyFile(String s, String d) {
		try {
			if (fileService.isFile(s)) {
				int status = fileService.copyFile(s, d, true);
				if (status == 0) {
					logEvent(this, "dbg", "File copy result for " + s + ": success");
				}
			}
		} catch (ServiceException e) {
			logEvent(this, "err", "File copy result for " + s + ": failure");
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
