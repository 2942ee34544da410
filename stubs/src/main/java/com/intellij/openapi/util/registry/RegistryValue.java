// Stand-in for the IDE platform's RegistryValue.
package com.intellij.openapi.util.registry;

public class RegistryValue {
  private final String key;
  private final String defaultValue;
  private final String description;
  private String value;

  RegistryValue(String key, String defaultValue, String description) {
    this.key = key;
    this.defaultValue = defaultValue == null ? "" : defaultValue;
    this.description = description;
  }

  public String getKey() { return key; }

  public String getDescription() { return description; }

  public String asString() {
    if (value != null) return value;
    String property = System.getProperty(key);
    return property != null ? property : defaultValue;
  }

  public boolean asBoolean() { return Boolean.parseBoolean(asString().trim()); }

  public int asInteger() {
    String s = asString().trim();
    return s.isEmpty() ? 0 : Integer.parseInt(s);
  }

  public double asDouble() {
    String s = asString().trim();
    return s.isEmpty() ? 0 : Double.parseDouble(s);
  }

  /**
   * This only stores the value; the platform's also notifies registry listeners.
   */
  public void setValue(String value) { this.value = value; }

  public void setValue(boolean value) { this.value = Boolean.toString(value); }

  public void setValue(int value) { this.value = Integer.toString(value); }

  public void resetToDefault() { value = null; }

  @Override
  public String toString() { return key + "=" + asString(); }
}
