// Stand-in for the IDE platform's Registry: keys and defaults come from the <registryKey> elements of
// the plugin.xml files; a system property of the same name overrides a default.
package com.intellij.openapi.util.registry;

import com.intellij.openapi.diagnostic.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
  private static final Logger LOG = Logger.getInstance(Registry.class);
  private static final Map<String, RegistryValue> values = new ConcurrentHashMap<>();

  public static void addKey(String key, String defaultValue, String description) {
    values.computeIfAbsent(key, k -> new RegistryValue(k, defaultValue, description));
  }

  public static RegistryValue get(String key) {
    // An undeclared key gives an empty value here; the platform throws when it is read.
    return values.computeIfAbsent(key, k -> {
      LOG.warn("Registry key is not declared: " + k);
      return new RegistryValue(k, "", "");
    });
  }

  public static boolean is(String key) { return get(key).asBoolean(); }

  public static boolean is(String key, boolean defaultValue) {
    RegistryValue value = values.get(key);
    return value == null ? defaultValue : value.asBoolean();
  }

  public static int intValue(String key) { return get(key).asInteger(); }

  public static int intValue(String key, int defaultValue) {
    RegistryValue value = values.get(key);
    return value == null ? defaultValue : value.asInteger();
  }

  public static double doubleValue(String key) { return get(key).asDouble(); }

  public static String stringValue(String key) { return get(key).asString(); }

  public static Registry getInstance() { return new Registry(); }
}
