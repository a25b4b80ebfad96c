// Stand-in for the installer framework: the event handed to an action when it is executed.
package com.installshield.wizard;

public class WizardBeanEvent {
}
