// Stand-in for the installer framework: a product in the registry, with its key and install location.
package com.installshield.product;

public class SoftwareObject {

	private final SoftwareObjectKey key;
	private final String installLocation;

	public SoftwareObject(SoftwareObjectKey key, String installLocation) {
		this.key = key;
		this.installLocation = installLocation;
	}

	public SoftwareObjectKey getKey() {
		return key;
	}

	public String getInstallLocation() {
		return installLocation;
	}
}
