// Stand-in for the IDE platform's UpdateParameterInfoContext: the context in which shown parameter info is updated.
package com.intellij.lang.parameterInfo;

public interface UpdateParameterInfoContext extends ParameterInfoContext {
  int getParameterListStart();

  Object[] getObjectsToView();

  void setHighlightedParameter(Object parameter);

  void setCurrentParameter(int index);
}
