// Stand-in for the installer framework: collects the services that a bean declares in build().
package com.installshield.wizard;

import java.util.ArrayList;
import java.util.List;

public class WizardBuilderSupport {

	private final List<String> requiredServices = new ArrayList<>();

	public void putRequiredService(String name) {
		requiredServices.add(name);
	}

	public List<String> getRequiredServices() {
		return requiredServices;
	}
}
