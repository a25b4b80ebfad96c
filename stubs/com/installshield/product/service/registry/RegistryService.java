// Stand-in for the installer framework: the product registry, kept in memory for one run.
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;

import java.util.HashMap;
import java.util.Map;

public class RegistryService {

	// the newest object registered for each uid
	private final Map<String, SoftwareObject> newest = new HashMap<>();

	public void register(String uid, String version, String installLocation) {
		SoftwareObject swo = create(new SoftwareObjectKey(new SoftwareVersion(version)), installLocation);
		SoftwareObject old = newest.get(uid);
		if (old == null || swo.getKey().getVersion().compareTo(old.getKey().getVersion()) > 0) {
			newest.put(uid, swo);
		}
	}

	protected SoftwareObject create(SoftwareObjectKey key, String installLocation) {
		return new SoftwareObject(key, installLocation);
	}

	public SoftwareObject getNewestSoftwareObject(String uid) {
		return newest.get(uid);
	}
}
