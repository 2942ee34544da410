// Stand-in for the IDE platform's ShowParameterInfoHandler: the parameter info handlers registered for languages.
// No language registers one here.
package com.intellij.codeInsight.hint;

import com.intellij.lang.Language;
import com.intellij.lang.parameterInfo.ParameterInfoHandler;
import com.intellij.openapi.project.Project;

public final class ShowParameterInfoHandler {
  private ShowParameterInfoHandler() { }

  /**
   * The project and languages are ignored.
   */
  public static ParameterInfoHandler<?, ?>[] getHandlers(Project project, Language... languages) {
    return new ParameterInfoHandler<?, ?>[0];
  }
}
