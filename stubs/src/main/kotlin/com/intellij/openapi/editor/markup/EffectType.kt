// Stand-in for the IDE platform's EffectType: how text attributes draw their effect color.
package com.intellij.openapi.editor.markup

enum class EffectType {
  LINE_UNDERSCORE, WAVE_UNDERSCORE, BOXED, STRIKEOUT, BOLD_LINE_UNDERSCORE, BOLD_DOTTED_LINE, SEARCH_MATCH, ROUNDED_BOX
}
