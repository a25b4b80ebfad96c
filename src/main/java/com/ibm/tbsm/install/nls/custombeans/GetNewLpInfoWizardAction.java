package com.ibm.tbsm.install.nls.custombeans;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// This class gets information on the new locpack being applied.
public class GetNewLpInfoWizardAction extends WizardAction {
	
    // Read platform-dependent property.
    private final String fs = System.getProperty("file.separator");

    // Internal properties
    private String tbsmManifestFile = "TbsmNls_LP.MF";
    private String tbsmArchive = "TbsmNlsResources.zip";
    private String xmlTkManifestFile = "XmlTkNls_LP.MF";
    private String xmlTkArchive = "XmlTkNlsResources.zip";
    private String pkgFile = "GTM_NLS.zip";
    private FileService fileService;
    private String newProdIdTbsm = null;
    private String newProdVersionTbsm = null;
    private String newProdDateTbsm = null;
    private String newProdIdXmlTk = null;
    private String newProdVersionXmlTk = null;
    private String newProdDateXmlTk = null;
    private String pkgStatus = null;
    private String combinedSizeTbsm = "0";
    /**
     * These counters are instance fields, so they keep their values if the same bean runs again. A
     * blank size on a later run would reuse the earlier number.
     */
    int expandedIntTbsm = 0;
    int compressedIntTbsm = 0;
    int combinedIntTbsm = 0;
    private String combinedSizeXt = "0";
    int expandedIntXt = 0;
    int compressedIntXt = 0;
    int combinedIntXt = 0;
    

    /**
     * Reads the locpack package and publishes its product IDs, versions, dates and size totals as
     * system properties. Any exception is only logged, so when the package can't be read, the
     * status and product properties stay unset rather than set to "incomplete".
     */
    public void execute(WizardBeanEvent ev) {

        logEvent(this, "dbg", "BeanId = " + getBeanId());

        try {

            // instantiate File Service
            fileService = (FileService) getService("fileService");

			// get the source directory for the locpack zip package
			String sourceDir = resolveString("$J(locpack.location)");
			
            logEvent(this, "dbg", "Source directory: " + sourceDir);

			String pkgPath = sourceDir + this.fs + this.pkgFile;

			// Check if archives and manifest files exist in zip file
			
			boolean filesExist = getZipFileEntries(pkgPath);
			
			// if files exist continue to view product version and language info
			if (filesExist == true) {
				
				// read manifests
				setPkgStatus("complete");
				// The manifests are read only after getZipFileEntries confirmed all four entries.
				// A missing manifest would otherwise yield empty Properties, and getProperty would
				// return null.
				Properties tbsmLpProps = getManifestFileProperties(pkgPath, tbsmManifestFile);
				Properties xmltkLpProps = getManifestFileProperties(pkgPath, xmlTkManifestFile);

				// read tbsm prod info and set values
				String prodIdTbsm = tbsmLpProps.getProperty("PRODUCT_ID");
				setProdIdTbsm(prodIdTbsm);
				// PRODUCT_VERSION must have at least five dot-separated parts, or the index access
				// throws and the remaining values are never set. For example, "1.2.3.4.5" gives
				// version "123" and date "45"; the parts are joined with no separators.
				String[] prodVersionTbsm = tbsmLpProps.getProperty("PRODUCT_VERSION").split("\\.");
				String newProdVersionTbsm = prodVersionTbsm[0] + prodVersionTbsm[1] + prodVersionTbsm[2];
				setProdVersionTbsm(newProdVersionTbsm);
				String newProdDateTbsm = prodVersionTbsm[3] + prodVersionTbsm[4];
				setProdDateTbsm(newProdDateTbsm);
				
				// assign values to locals for use in adding sizes
				String tbsmCompressedSize = tbsmLpProps.getProperty("ARCHIVE_SIZE");
				String tbsmExpandedSize = tbsmLpProps.getProperty("EXPANDED_SIZE");

				// read xmltk prod info and set values
				String prodIdXmlTk = xmltkLpProps.getProperty("PRODUCT_ID");
				setProdIdXmlTk(prodIdXmlTk);
				String[] prodVersionXmlTk = xmltkLpProps.getProperty("PRODUCT_VERSION").split("\\.");
				String newProdVersionXmlTk = prodVersionXmlTk[0] + prodVersionXmlTk[1] + prodVersionXmlTk[2];
				setProdVersionXmlTk(newProdVersionXmlTk);
				String newProdDateXmlTk = prodVersionXmlTk[3] + prodVersionXmlTk[4];
				setProdDateXmlTk(newProdDateXmlTk);
				
				// assign values to locals for use in adding sizes
				String xmltkCompressedSize = xmltkLpProps.getProperty("ARCHIVE_SIZE");
				String xmltkExpandedSize = xmltkLpProps.getProperty("EXPANDED_SIZE");

				// check tbsm package sizes are not empty and set values
				if (tbsmCompressedSize.trim().length() > 0) {
					// This inner test can never be true, because the outer trim check already
					// excludes the empty string. A value such as " 12 " passes the trim check but
					// makes parseInt throw, which aborts the rest of execute.
					if (tbsmCompressedSize.equals("")) {
						tbsmCompressedSize = null;
					} else {
						compressedIntTbsm = Integer.parseInt(tbsmCompressedSize);						
					}
				}
				if (tbsmExpandedSize.trim().length() > 0) {
					if (tbsmExpandedSize.equals("")) {
						tbsmExpandedSize = null;
					} else {
						expandedIntTbsm = Integer.parseInt(tbsmExpandedSize);						
					}
				}
							
				//calculate combined size for tbsm pkg
				combinedIntTbsm = compressedIntTbsm + expandedIntTbsm;
				setAddSizeTbsm(String.valueOf(combinedIntTbsm));
				logEvent(this, "dbg", "Combined TBSM size to add to install volume: " + combinedIntTbsm);
				
				// check xmltk package sizes are not empty and set values
				if (xmltkCompressedSize.trim().length() > 0) {
					if (xmltkCompressedSize.equals("")) {
						xmltkCompressedSize = null;
					} else {
						compressedIntXt = Integer.parseInt(xmltkCompressedSize);						
					}
				}
				if (xmltkExpandedSize.trim().length() > 0) {
					if (xmltkExpandedSize.equals("")) {
						xmltkExpandedSize = null;
					} else {
						expandedIntXt = Integer.parseInt(xmltkExpandedSize);						
					}
				}
							
				//calculate combined size for xmltk pkg
				combinedIntXt = compressedIntXt + expandedIntXt;
				setAddSizeXt(String.valueOf(combinedIntXt));
				logEvent(this, "dbg", "Combined XML TK size to add to install volume: " + combinedIntXt);
			} else {
				setPkgStatus("incomplete");				
			}

        } catch(Exception e) {
            logEvent(this, "dbg", e);
        }

    }

    public void build(WizardBuilderSupport support) {
        support.putRequiredService("fileService");
    }
    
	// check for manifest files and archives of each type
    public boolean getZipFileEntries(String file) throws IOException {
    	
        boolean status = false;
        boolean tbsmMf = false;
        boolean xmltkMf = false;
        boolean tbsmArch = false;
        boolean xmltkArch = false;
        
        // Each entry name is matched by substring, so a manifest or archive found in any folder of
        // the zip counts as present. The first matching branch wins, so one entry sets at most one
        // flag.
        ZipFile zipFile = new ZipFile(file);

		// populate zip file entries from given file path
        Enumeration zipFileEntries = zipFile.entries();

        logEvent(this, "dbg", "Reading zip file entries for " + file);
        

        //evaluate file entries to determine presence of necessary files in package
        while (zipFileEntries.hasMoreElements()){

        	ZipEntry entry = (ZipEntry)zipFileEntries.nextElement();

        	
			if (entry.getName().indexOf(this.tbsmManifestFile) != -1) {

				tbsmMf = true;

			} else if (entry.getName().indexOf(this.xmlTkManifestFile) != -1) {
				
				xmltkMf = true;

			} else if (entry.getName().indexOf(this.tbsmArchive) != -1) {
				
				tbsmArch = true;

			} else if (entry.getName().indexOf(this.xmlTkArchive) != -1) {
				
				xmltkArch = true;

			} else {
        		continue;
        	}
        }
        // The zip is closed only on this normal path; if iteration throws, the file stays open
        // until it is garbage collected.
        zipFile.close();

		// if all components exist, return true
        if (tbsmMf && xmltkMf && tbsmArch && xmltkArch) {
        	status = true;
        	
        }
        return status;
    }
	
	/* 
	 * Get the properties from a manifest file in the package archive
	*/
	public Properties getManifestFileProperties(String pkgPath, String manifestFile) throws IOException {
		 
		Properties props = new Properties();
	 
		ZipFile zipFile = new ZipFile(pkgPath);
		Enumeration zipFileEntries = zipFile.entries();
	 
		while (zipFileEntries.hasMoreElements()){
	 
			ZipEntry entry = (ZipEntry)zipFileEntries.nextElement();
			
			//use only manifest files
			if (entry.getName().indexOf(manifestFile) != -1) {
				InputStream inputStream = null;

				try {

					inputStream = zipFile.getInputStream(entry);

					props.load(inputStream);

				}catch (IOException e){

					throw e;
				}finally{
					if(inputStream != null){
						inputStream.close();
					}
					zipFile.close();
				}
				break;
			} else {
				continue;
			}
		}
		zipFile.close();
		
		return props;
	}

	// set/get package status
    public void setPkgStatus(String pkgStatus) {
    	this.pkgStatus = pkgStatus;
       	// Each setter also mirrors its value into a JVM system property, so that later wizard
       	// beans can read it. Passing null here throws NullPointerException, because
       	// System.setProperty rejects null values.
       	System.setProperty("locpack.status",pkgStatus);
    }
    public String getPkgStatus() {
        return pkgStatus;
    }
	// product id
    public void setProdIdTbsm(String prod_id) {
    	this.newProdIdTbsm = prod_id;
        System.setProperty("newProdId.tbsm",prod_id);
    }
    public String getProdIdTbsm() {
        return newProdIdTbsm;
    }
	// product date
    public void setProdDateTbsm(String prod_date) {
    	this.newProdDateTbsm = prod_date;
        System.setProperty("newProductDate.tbsm",prod_date);
    }
    public String getProdDateTbsm() {
        return newProdDateTbsm;
    }
	// product version
    public void setProdVersionTbsm(String prod_version) {
    	this.newProdVersionTbsm = prod_version;
        System.setProperty("newProductVersion.tbsm",prod_version);
    }
    public String getProdVersionTbsm() {
        return newProdVersionTbsm;
    }

	// product id
    public void setProdIdXmlTk(String prod_id) {
    	this.newProdIdXmlTk = prod_id;
    	System.setProperty("newProdId.xmltk",prod_id);
    }
    public String getProdIdXmlTk() {
    	return newProdIdXmlTk;
    }
	// product date
    public void setProdDateXmlTk(String prod_date) {
    	this.newProdDateXmlTk = prod_date;
    	System.setProperty("newProductDate.xmltk",prod_date);
    }
    public String getProdDateXmlTk() {
    	return newProdDateXmlTk;
    }
	// product version
    public void setProdVersionXmlTk(String prod_version) {
    	this.newProdVersionXmlTk = prod_version;
    	System.setProperty("newProductVersion.xmltk",prod_version);
    }
    public String getProdVersionXmlTk() {
    	return newProdVersionXmlTk;
    }

	// set/get archive size
    public void setAddSizeTbsm(String size) {
    	this.combinedSizeTbsm = size;
        System.setProperty("addSize.tbsm",size);
    }
    public String getAddSizeTbsm() {
        return combinedSizeTbsm;
    }

	// set/get archive size
   public void setAddSizeXt(String size) {
   	this.combinedSizeXt = size;
       System.setProperty("addSize.xmltk",size);
   }
   public String getAddSizeXt() {
       return combinedSizeXt;
   }
}
