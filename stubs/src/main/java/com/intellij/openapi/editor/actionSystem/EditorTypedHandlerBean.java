// Stand-in for the IDE platform's EditorTypedHandlerBean: a typed handler (com.intellij.rawEditorTypedHandler) made
// over the handler it wraps.
package com.intellij.openapi.editor.actionSystem;

public final class EditorTypedHandlerBean {
  public String implementationClass;
}
