// Stand-in for the IDE platform's ParameterInfoUIContext: where a handler draws one item of the parameter info.
package com.intellij.lang.parameterInfo;

import java.awt.Color;
import java.util.List;

public interface ParameterInfoUIContext {
  String setupUIComponentPresentation(String text, int highlightStartOffset, int highlightEndOffset, boolean isDisabled,
                                      boolean strikeout, boolean isDisabledBeforeHighlight, Color background);

  void setupRawUIComponentPresentation(String htmlText);

  String setupSignatureHtmlPresentation(List<ParameterHtmlPresentation> parameters, int currentParameterIndex, String separator,
                                        boolean isDeprecated);

  Color getDefaultParameterColor();

  /** One parameter of a signature drawn as HTML: its name and type, its default value, whether the argument mismatches. */
  final class ParameterHtmlPresentation {
    private final String myNameAndType;
    private final String myDefaultValue;
    private final boolean myMismatched;

    public ParameterHtmlPresentation(String nameAndType, String defaultValue, boolean isMismatched) {
      myNameAndType = nameAndType;
      myDefaultValue = defaultValue;
      myMismatched = isMismatched;
    }

    public String getNameAndType() { return myNameAndType; }

    public String getDefaultValue() { return myDefaultValue; }

    public boolean isMismatched() { return myMismatched; }
  }
}
