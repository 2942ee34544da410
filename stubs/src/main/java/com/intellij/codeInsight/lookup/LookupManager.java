// Stand-in for the IDE platform's LookupManager: the completion popup shown in an editor (none is shown here).
package com.intellij.codeInsight.lookup;

import com.intellij.openapi.editor.Editor;

public final class LookupManager {
  private LookupManager() {}

  public static Lookup getActiveLookup(Editor editor) {
    return null;
  }
}
