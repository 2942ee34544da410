// Stand-in for the IDE platform's EditorGutterHoverEvent: the gutter icon the mouse hovers.
package com.intellij.openapi.editor.impl.event

import com.intellij.openapi.editor.markup.GutterIconRenderer

class EditorGutterHoverEvent(val gutterIconRenderer: GutterIconRenderer?)
