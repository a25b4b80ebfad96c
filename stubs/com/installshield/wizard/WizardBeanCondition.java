// Stand-in for the installer framework: a condition that guards the bean it is attached to.
package com.installshield.wizard;

public abstract class WizardBeanCondition {

	// 1 = the condition is used as written; any other value inverts it
	private int evaluate = 1;
	private WizardBean wizardBean;

	public abstract boolean evaluateTrueCondition();

	public abstract String defaultName();

	public abstract String describe();

	public int getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(int evaluate) {
		this.evaluate = evaluate;
	}

	public WizardBean getWizardBean() {
		return wizardBean;
	}

	public void setWizardBean(WizardBean wizardBean) {
		this.wizardBean = wizardBean;
	}

	public void logEvent(Object source, String type, Object message) {
		wizardBean.logEvent(source, type, message);
	}
}
