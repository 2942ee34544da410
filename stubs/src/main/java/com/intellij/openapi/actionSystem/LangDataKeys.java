// Stand-in for the IDE platform's LangDataKeys: the data keys of language actions.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class LangDataKeys {
  public static final DataKey<Project> PROJECT = CommonDataKeys.PROJECT;
  public static final DataKey<PsiFile> PSI_FILE = CommonDataKeys.PSI_FILE;
  /** Set by a component whose New action must not be offered. */
  public static final DataKey<Boolean> NO_NEW_ACTION = DataKey.create("IDEView.NoNewAction");
}
