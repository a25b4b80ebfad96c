// Stand-in for the installer framework: a product in the legacy registry.
package com.installshield.product;

public class LegacySoftwareObject extends SoftwareObject {

	public LegacySoftwareObject(SoftwareObjectKey key, String installLocation) {
		super(key, installLocation);
	}
}
