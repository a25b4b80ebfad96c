// Stand-in for the installer framework: the key of a registered product, which holds its version.
package com.installshield.product;

public class SoftwareObjectKey {

	private SoftwareVersion version = new SoftwareVersion();

	public SoftwareObjectKey() {
	}

	public SoftwareObjectKey(SoftwareVersion version) {
		this.version = version;
	}

	public SoftwareVersion getVersion() {
		return version;
	}
}
