// Stand-in for the installer framework: the legacy product registry, kept in memory for one run.
package com.installshield.product.service.legacyregistry;

import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.registry.RegistryService;

public class LegacyRegistryService extends RegistryService {

	protected SoftwareObject create(SoftwareObjectKey key, String installLocation) {
		return new LegacySoftwareObject(key, installLocation);
	}

	public LegacySoftwareObject getNewestSoftwareObject(String uid) {
		return (LegacySoftwareObject) super.getNewestSoftwareObject(uid);
	}
}
