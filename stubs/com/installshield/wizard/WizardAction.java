// Stand-in for the installer framework: a bean that does its work when the wizard executes it.
package com.installshield.wizard;

public abstract class WizardAction extends WizardBean {

	public abstract void execute(WizardBeanEvent event);

	public void build(WizardBuilderSupport support) {
	}
}
