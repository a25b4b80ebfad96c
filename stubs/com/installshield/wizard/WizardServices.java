// Stand-in for the installer framework: the services a wizard hands its beans, and $J(...) resolution.
package com.installshield.wizard;

import com.installshield.product.service.legacyregistry.LegacyRegistryService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.service.file.FileService;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WizardServices {

	private static final Pattern JAVA_PROPERTY = Pattern.compile("\\$J\\(([^)]*)\\)");

	private final Map<String, Object> services = new HashMap<>();

	public WizardServices() {
		services.put("fileService", new FileService());
		services.put("registryService", new RegistryService());
		services.put("legacyregistryService", new LegacyRegistryService());
	}

	public Object getService(String name) {
		return services.get(name);
	}

	// each $J(name) becomes the Java system property name, or "" when it is unset
	public String resolveString(String text) {
		Matcher m = JAVA_PROPERTY.matcher(text);
		return m.replaceAll(r -> Matcher.quoteReplacement(System.getProperty(r.group(1), "")));
	}
}
