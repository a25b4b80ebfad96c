package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Wizard action that unpacks the files of a zip archive into a destination
 * directory, optionally only those entries whose names contain a pattern.
 * 
 *  
 */


public class UnzipAnyFileWizardAction extends WizardAction {

	private String source = "";
	private String destination = "";
	private String archiveName = "";
	private String description = "";
	private String entryPattern = "";
	private String zipPattern = "";
	private FileService fileService = null;
	private static final int ZIP_INPUT_BUFFER_SIZE = 1024;
	private final String fs = System.getProperty("file.separator");

	/**
	 * Implements the work to be done when this bean executes during Wizard
	 * operation. The archive, source, destination and entry pattern are
	 * resolved and the archive is unpacked; errors are logged.
	 * 
	 *  
	 */

	public void execute(WizardBeanEvent ev) {
		logEvent(this, "dbg", "BeanId = " + getBeanId());
		
		String archive = resolveString(archiveName);
		String src = resolveString(source);
		String dest = resolveString(destination);

		// An empty pattern is stored as the word "none", which unzipFile treats as "unpack every
		// entry"; a resolved pattern that is literally "none" also turns filtering off.
		if(entryPattern.length() > 0){
			zipPattern = resolveString(entryPattern);
		} else {
			zipPattern = "none";
		}
		
		logEvent(this, "dbg", "Archive name: "+archive);
		logEvent(this, "dbg", "Source: "+src);
		logEvent(this, "dbg", "Destination: "+dest);
		logEvent(this, "dbg", "Entry pattern: "+zipPattern);
		
		try{
			// The return value is not used; only the fileService lookup on the next line matters.
			getWizard().getServices();
			fileService = (FileService) getService("fileService");
			unzipFile(archive,src,dest,zipPattern);
		} catch(Exception e){
			// Every error, including a missing archive or a write failure, is logged at debug
			// level only and does not stop the wizard.
			logEvent( this, "dbg", e );
		}
		
	}
	
	/**
	 * Unpacks the file entries of the archive in the source directory into
	 * the destination directory. Unless the pattern is "none", only entries
	 * whose names contain the pattern are unpacked.
	 */
	private void unzipFile(String archive, String source, String destination, String pattern) throws Exception {
		
		boolean checkPattern = false;
		
		if(!pattern.equals("none")){
			checkPattern = true;
		}
			
		logEvent(this, "dbg", "Check pattern: "+pattern);
		logEvent(this, "dbg", "Pattern checking enabled? "+checkPattern);
		//
		// Open a ZipInputStream on the archive name passed in.
		//
		ZipInputStream zis = null;
		// The archive is looked up by name inside the source directory.
		String theFile = fileService.createFileName(source,archive);
		logEvent(this, "dbg", "Archive file path: "+theFile);
		URL url = (new File(theFile)).toURL();
		// The stream is closed when the entries are read or a step fails.
		zis = new ZipInputStream(url.openStream());
		try {

			//
			// Iterate through the entries. For each entry,
			// get the name prepend the destination path.
			//
		
			String destPath = new File(destination + fs).getCanonicalPath();
			if(!destPath.endsWith(File.separator)){
				destPath = destPath + File.separator;
			}
		
			ZipEntry ze = null;
			while ((ze = zis.getNextEntry()) != null ) {
			
				// Directory entries are skipped; the directories that files need are created from each
				// file's parent path instead.
				if (ze.isDirectory()){
	        		continue;
	        	}
			
				String zeName = ze.getName();	
			
				String theTargetName = destination + fs + zeName;
			
				//
				// Create a file object.
				//
				File theTargetFile = new File(theTargetName);
			
				// An entry whose canonical path falls outside the destination, for example one named
				// "../x", is skipped rather than written.
				if(!theTargetFile.getCanonicalPath().startsWith(destPath)){
					logEvent(this, "dbg", "Skipped entry outside destination directory: "+zeName);
					continue;
				}
			
				if(checkPattern){
					// The pattern is a plain substring test on the entry's full path inside the
					// archive, not a wildcard.
					if(zeName.indexOf(pattern) != -1){
						if(theTargetFile.getParent() != null){
							//
							// Create any missing directories. 
							//
							File theDir = new File(theTargetFile.getParent());
							if(!theDir.exists()){
								// mkdirs also creates any missing parent directories; its return value
								// is not checked, so a failure surfaces as an exception from the
								// FileOutputStream.
								theDir.mkdirs();
								logEvent(this, "dbg", "Created missing directory "+theDir.toString());
							}
						}
						// An existing file at the target path is overwritten.
						copyZipInputStream(zis,new BufferedOutputStream(new FileOutputStream(theTargetName)));
						logEvent(this, "dbg", "Unpacked file: "+theTargetName);
					}
				} else {
					if(theTargetFile.getParent() != null){
						//
						// Create any missing directories. 
						//
						File theDir = new File(theTargetFile.getParent());
						if(!theDir.exists()){
							theDir.mkdirs();
							logEvent(this, "dbg", "Created missing directory "+theDir.toString());
						}
					}
					copyZipInputStream(zis,new BufferedOutputStream(new FileOutputStream(theTargetName)));
					logEvent(this, "dbg", "Unpacked file: "+theTargetName);
				}
			}
		} finally {
			zis.close();
		}
	}

    private static final void copyZipInputStream(ZipInputStream in, OutputStream out)
            throws IOException
    {
    	byte[] buffer = new byte[ZIP_INPUT_BUFFER_SIZE];
    	int len;
      
    	// read returns -1 at the end of the current entry, not the end of the archive, so only
    	// this entry is copied. Closing out does not close the zip stream, so the loop can move on
    	// to the next entry.
    	while((len = in.read(buffer)) >= 0) {
    		out.write(buffer, 0, len);
    	}
      
    	out.close();
    }

	/**
	 * This method allows the developer to specify which services this bean
	 * requires. See the help file for more details.
	 * 
	 *  
	 */
	public void build(WizardBuilderSupport support) {
		// The file service has to be declared here so that execute can obtain it at run time.
		support.putRequiredService("fileService");
	}

	/**
	 * Set the value of the source.
	 * 
	 *  
	 */
	public void setSource(String s) {
		source = s;
	}

	/**
	 * Get the source.
	 * 
	 *  
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Set the value of the destination.
	 * 
	 *  
	 */
	public void setDestination(String s) {
		destination = s;
	}

	/**
	 * Get the destination.
	 * 
	 *  
	 */
	public String getDestination() {
		return destination;
	}

	/**
	 * Set the value of the archive name.
	 * 
	 *  
	 */
	public void setArchiveName(String s) {
		archiveName = s;
	}

	/**
	 * Get the archive name.
	 * 
	 *  
	 */
	public String getArchiveName() {
		return archiveName;
	}

	/**
	 * Set the value of the description.
	 * 
	 *  
	 */
	public void setDescription(String s) {
		description = s;
	}

	/**
	 * Get the description.
	 * 
	 *  
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Set the value of the pattern.
	 * 
	 *  
	 */
	public void setEntryPattern(String s) {
		entryPattern = s;
	}

	/**
	 * Get the pattern.
	 * 
	 *  
	 */
	public String getEntryPattern() {
		return entryPattern;
	}

}
