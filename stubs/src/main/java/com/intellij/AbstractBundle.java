// Stand-in for the IDE platform's message bundles: properties files on the classpath, formatted with
// MessageFormat.
package com.intellij;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.function.Supplier;

public class AbstractBundle {
  private final String pathToBundle;
  private final Class<?> bundleClass;

  public AbstractBundle(String pathToBundle) {
    this.pathToBundle = pathToBundle;
    this.bundleClass = getClass();
  }

  public AbstractBundle(Class<?> bundleClass, String pathToBundle) {
    this.pathToBundle = pathToBundle;
    this.bundleClass = bundleClass;
  }

  public ResourceBundle getResourceBundle() {
    // Always the root locale, unlike the platform, which uses the default one.
    return ResourceBundle.getBundle(pathToBundle, java.util.Locale.ROOT, bundleClass.getClassLoader());
  }

  public String getMessage(String key, Object... params) {
    String pattern;
    try {
      pattern = getResourceBundle().getString(key);
    }
    catch (MissingResourceException e) {
      return "!" + key + "!";
    }
    return params.length == 0 && !pattern.contains("''") ? pattern : MessageFormat.format(pattern, params);
  }

  public Supplier<String> getLazyMessage(String key, Object... params) {
    return () -> getMessage(key, params);
  }

  public boolean containsKey(String key) {
    return getResourceBundle().containsKey(key);
  }

  public static String message(ResourceBundle bundle, String key, Object... params) {
    return MessageFormat.format(bundle.getString(key), params);
  }
}
