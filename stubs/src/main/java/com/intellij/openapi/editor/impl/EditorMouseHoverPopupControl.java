// Stand-in for the IDE platform's EditorMouseHoverPopupControl: turns an editor's mouse hover popups off and on
// again (nested). The stand-in's editors show no hover popups; it keeps the count.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Editor;

import java.util.Map;
import java.util.WeakHashMap;

public final class EditorMouseHoverPopupControl {
  private static final Map<Editor, Integer> ourDisabled = new WeakHashMap<>();

  private EditorMouseHoverPopupControl() { }

  public static synchronized void disablePopups(Editor editor) { ourDisabled.merge(editor, 1, Integer::sum); }

  public static synchronized void enablePopups(Editor editor) { ourDisabled.computeIfPresent(editor, (e, n) -> n > 1 ? n - 1 : null); }

  public static synchronized boolean arePopupsDisabled(Editor editor) { return ourDisabled.containsKey(editor); }
}
