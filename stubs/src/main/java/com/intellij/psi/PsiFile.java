// Stand-in for the IDE platform's PSI file: a file of a project, as the actions of the code see it.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile {
  Project getProject();

  VirtualFile getVirtualFile();

  default String getName() { return getVirtualFile() == null ? "" : getVirtualFile().getName(); }
}
