// Stand-in for the IDE platform's Project: the launcher opens no local projects, so only the type and
// the members that the code calls are here.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;

public interface Project extends ComponentManager {
  String getName();
  String getBasePath();
  boolean isOpen();
  default boolean isDefault() { return false; }
}
