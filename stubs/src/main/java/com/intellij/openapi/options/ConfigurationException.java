// Stand-in for the IDE platform's ConfigurationException: a settings page refuses to apply.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
  public ConfigurationException(String message) { super(message); }
}
