// Stand-in for the IDE platform's WithAttributesPresentation: a presentation drawn with a color scheme key's
// attributes, some of them skipped as its flags say.
package com.intellij.codeInsight.hints.presentation

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.impl.EditorImpl

class WithAttributesPresentation(presentation: InlayPresentation, val textAttributesKey: TextAttributesKey, val editor: EditorImpl, val flags: AttributesFlags) :
  StaticDelegatePresentation(presentation) {

  class AttributesFlags {
    var skipEffects: Boolean = false
    var skipBackground: Boolean = false
    var isDefault: Boolean = false

    fun withSkipEffects(value: Boolean): AttributesFlags = apply { skipEffects = value }

    fun withSkipBackground(value: Boolean): AttributesFlags = apply { skipBackground = value }

    fun withIsDefault(value: Boolean): AttributesFlags = apply { isDefault = value }
  }
}
