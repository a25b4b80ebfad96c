// Stand-in for the installer framework: the wizard that owns the services, and a runner that does the host's part.
package com.installshield.wizard;

import com.installshield.product.service.registry.RegistryService;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

public class Wizard {

	private final WizardServices services = new WizardServices();
	private int beanCount = 0;

	public WizardServices getServices() {
		return services;
	}

	public static void main(String[] args) {
		int rc = new Wizard().run(args);
		if (rc != 0) {
			System.exit(rc);
		}
	}

	// registers the products, creates and sets up every bean named, then runs them in order
	public int run(String[] args) {
		List<Object> beans = new ArrayList<>();
		try {
			for (int i = 0; i < args.length; i++) {
				if (args[i].equals("--registry") || args[i].equals("--legacy-registry")) {
					String name = args[i].equals("--registry") ? "registryService" : "legacyregistryService";
					((RegistryService) services.getService(name)).register(args[i + 1], args[i + 2], args[i + 3]);
					i += 3;
				} else if (args[i].indexOf('=') != -1 && !beans.isEmpty()) {
					setProperty(beans.get(beans.size() - 1), args[i]);
				} else {
					Object bean = Class.forName(args[i]).getDeclaredConstructor().newInstance();
					if (!(bean instanceof WizardAction) && !(bean instanceof WizardBeanCondition)) {
						throw new IllegalArgumentException(args[i] + " is not a wizard action or condition");
					}
					beans.add(bean);
				}
			}
		} catch (ClassNotFoundException e) {
			return usage("class not found: " + e.getMessage());
		} catch (Exception e) {
			return usage(e.toString());
		}
		if (beans.isEmpty()) {
			return usage("no bean named");
		}
		try {
			for (int i = 0; i < beans.size(); i++) {
				if (!run(beans.get(i))) {
					System.out.println("Condition is false: the beans after it are skipped");
					break;
				}
			}
		} catch (Exception e) {
			System.out.println("Bean failed: " + e);
			return 1;
		}
		return 0;
	}

	private static int usage(String problem) {
		System.out.println(problem);
		System.out.println("usage: java [-Dname=value ...] -jar custombeans.jar"
				+ " [--registry UID VERSION LOCATION] [--legacy-registry UID VERSION LOCATION]"
				+ " BEAN_CLASS [property=value ...] [BEAN_CLASS [property=value ...] ...]");
		return 2;
	}

	private static void setProperty(Object bean, String setting) throws Exception {
		String name = setting.substring(0, setting.indexOf('='));
		String value = setting.substring(setting.indexOf('=') + 1);
		PropertyDescriptor[] pds = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
		for (int i = 0; i < pds.length; i++) {
			if (pds[i].getName().equals(name) && pds[i].getWriteMethod() != null) {
				Object arg = pds[i].getPropertyType() == int.class ? Integer.valueOf(value) : value;
				pds[i].getWriteMethod().invoke(bean, arg);
				return;
			}
		}
		throw new IllegalArgumentException(bean.getClass().getName() + " has no property " + name);
	}

	// runs one bean as the installer does; false when it is a condition that is false
	public boolean run(Object bean) throws Exception {
		beanCount++;
		String beanId = "bean" + beanCount;
		if (bean instanceof WizardBeanCondition) {
			WizardBeanCondition condition = (WizardBeanCondition) bean;
			WizardBean guarded = new WizardBean();
			guarded.setBeanId(beanId);
			guarded.setWizard(this);
			condition.setWizardBean(guarded);
			System.out.println("== " + beanId + " " + bean.getClass().getSimpleName());
			boolean result = condition.evaluateTrueCondition();
			if (condition.getEvaluate() != 1) {
				result = !result;
			}
			System.out.println(condition.defaultName() + ": " + condition.describe() + " -> " + result);
			return result;
		}
		WizardAction action = (WizardAction) bean;
		action.setBeanId(beanId);
		action.setWizard(this);
		WizardBuilderSupport support = new WizardBuilderSupport();
		action.build(support);
		System.out.println("== " + beanId + " " + bean.getClass().getSimpleName() + " (requires " + support.getRequiredServices() + ")");
		action.execute(new WizardBeanEvent());
		// the bean's own readable properties carry its results
		PropertyDescriptor[] pds = Introspector.getBeanInfo(bean.getClass(), WizardAction.class).getPropertyDescriptors();
		for (int i = 0; i < pds.length; i++) {
			if (pds[i].getReadMethod() != null) {
				System.out.println("  " + pds[i].getName() + " = " + pds[i].getReadMethod().invoke(bean));
			}
		}
		return true;
	}
}
