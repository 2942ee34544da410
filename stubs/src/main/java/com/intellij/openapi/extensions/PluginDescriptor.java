// Stand-in for the IDE platform's PluginDescriptor.
package com.intellij.openapi.extensions;

public interface PluginDescriptor {
  PluginId getPluginId();
  String getName();
  String getVersion();
  ClassLoader getPluginClassLoader();
  default boolean isEnabled() { return true; }
}
