// Stand-in for the IDE platform's ProjectUtil: the launcher opens no local projects.
package com.intellij.ide.impl;

import com.intellij.openapi.project.Project;

public final class ProjectUtil {
  public static Project[] getOpenProjects() { return new Project[0]; }
}
