// Stand-in for the installer framework: a bean that the wizard runs, and the one a condition is attached to.
package com.installshield.wizard;

public class WizardBean {

	private String beanId;
	private Wizard wizard;

	public String getBeanId() {
		return beanId;
	}

	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}

	public Wizard getWizard() {
		return wizard;
	}

	public void setWizard(Wizard wizard) {
		this.wizard = wizard;
	}

	public WizardServices getServices() {
		return wizard.getServices();
	}

	public Object getService(String name) {
		return getServices().getService(name);
	}

	public String resolveString(String text) {
		return getServices().resolveString(text);
	}

	// one line per event: type, source class and message
	public void logEvent(Object source, String type, Object message) {
		System.out.println("[" + type + "] " + source.getClass().getSimpleName() + ": " + message);
	}
}
