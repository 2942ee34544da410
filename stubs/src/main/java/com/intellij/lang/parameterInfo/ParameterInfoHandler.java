// Stand-in for the IDE platform's ParameterInfoHandler: finds the element whose parameter info is shown, shows it
// and keeps it up to date, and draws each item (signature) in a UI context.
package com.intellij.lang.parameterInfo;

import com.intellij.psi.PsiElement;

public interface ParameterInfoHandler<ParameterOwner extends PsiElement, ParameterType> {
  ParameterOwner findElementForParameterInfo(CreateParameterInfoContext context);

  void showParameterInfo(ParameterOwner element, CreateParameterInfoContext context);

  ParameterOwner findElementForUpdatingParameterInfo(UpdateParameterInfoContext context);

  void updateParameterInfo(ParameterOwner parameterOwner, UpdateParameterInfoContext context);

  void updateUI(ParameterType p, ParameterInfoUIContext context);
}
