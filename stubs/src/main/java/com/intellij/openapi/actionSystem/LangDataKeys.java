// Stand-in for the IDE platform's LangDataKeys: the data keys of language actions.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class LangDataKeys {
  public static final DataKey<Project> PROJECT = CommonDataKeys.PROJECT;
  public static final DataKey<PsiFile> PSI_FILE = CommonDataKeys.PSI_FILE;
}
