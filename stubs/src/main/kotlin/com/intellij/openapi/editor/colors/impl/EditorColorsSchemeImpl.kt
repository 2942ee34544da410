// Stand-in for the IDE platform's EditorColorsSchemeImpl: an editable color scheme over an optional parent.
package com.intellij.openapi.editor.colors.impl

import com.intellij.openapi.editor.colors.EditorColorsScheme

class EditorColorsSchemeImpl(parentScheme: EditorColorsScheme?) : AbstractColorsScheme(parentScheme)
