// Stand-in for the IDE platform's PluginDescriptor.
package com.intellij.openapi.extensions;

public interface PluginDescriptor {
  PluginId getPluginId();
  String getName();
  String getVersion();
  ClassLoader getPluginClassLoader();
  default boolean isEnabled() { return true; }

  /** The folder (or jar) the plugin's classes and plugin.xml come from. */
  default java.nio.file.Path getPluginPath() { return null; }
}
