// Stand-in for the IDE platform's EditorCustomElementRenderer: what draws an inlay (the built code only hands it on).
package com.intellij.openapi.editor;

public interface EditorCustomElementRenderer {
}
