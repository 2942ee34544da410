/*
 * Converts rich attributed text models into plain strings and Swing SimpleTextAttributes. A string
 * model's attribute key is first resolved through the registration host. If that gives
 * TextAttributes, the TextAttributes overload maps font type, effect and colors. Otherwise the
 * imported base conversion is used, and it receives only the global background.
 */
package com.jetbrains.rd.ui.util

import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.RichAttributedStringModel
import com.jetbrains.rd.ide.model.RichAttributedTextModel
import com.jetbrains.rd.platform.daemon.TextAttributesRegistrationHost
import com.jetbrains.rdclient.util.idea.ui.toSimpleTextAttributes as baseToSimpleTextAttributes

/**
 * Concatenates every part's text with no separator, so an empty parts list gives an empty string.
 */
fun RichAttributedTextModel.toText(): String = parts.joinToString("") { it.text }

fun RichAttributedStringModel.toTextAttributes(): TextAttributes? {
  // A null result here sends toSimpleTextAttributes down its fallback path.
  return TextAttributesRegistrationHost.getInstance().getTextAttributes(this.textAttributesKey)
}

/**
 * Convert RichAttributedStringModel into matching Swing SimpleTextAttributes.
 *
 * @param [overrideFgColor] if not null, will override this attribute FG color
 * @param [addContrastToForegroundIfNeeded] if set, foreground color will be handled with contrast algorithm to adapt
 * for user preferred theme
 *
 */
fun RichAttributedStringModel.toSimpleTextAttributes(
  globalBgColor: java.awt.Color? = null,
  overrideFgColor: java.awt.Color? = null,
  addContrastToForegroundIfNeeded: Boolean = true): SimpleTextAttributes {

  val textAttrs = this.toTextAttributes()
  if (textAttrs == null) {
    // On this fallback path overrideFgColor and the contrast flag are not passed on, so they have
    // no effect.
    return this.baseToSimpleTextAttributes(globalBgColor)
  }
  else {
    return textAttrs.toSimpleTextAttributes(globalBgColor, overrideFgColor, addContrastToForegroundIfNeeded)
  }
}

fun TextAttributes.toSimpleTextAttributes(
  globalBgColor: java.awt.Color? = null,
  overrideFgColor: java.awt.Color? = null,
  addContrastToForegroundIfNeeded: Boolean = true): SimpleTextAttributes {
  // Starts from the font type bits and ORs in one style flag for the effect. For example, a bold
  // font with a wave underscore gives the bold bits plus STYLE_WAVED. Effects are added only when
  // an effect color is set, and other effect types add nothing.
  var style: Int = this.fontType
  val effectColor: java.awt.Color? = this.effectColor
  if (effectColor != null) {
    when (this.effectType) {
      EffectType.STRIKEOUT -> style = style or SimpleTextAttributes.STYLE_STRIKEOUT
      EffectType.WAVE_UNDERSCORE -> style = style or SimpleTextAttributes.STYLE_WAVED
      EffectType.LINE_UNDERSCORE -> style = style or SimpleTextAttributes.STYLE_UNDERLINE
      EffectType.BOLD_DOTTED_LINE -> style = style or SimpleTextAttributes.STYLE_BOLD_DOTTED_LINE
      EffectType.BOLD_LINE_UNDERSCORE -> style = style or SimpleTextAttributes.STYLE_BOLD_UNDERLINE
      EffectType.SEARCH_MATCH -> style = style or SimpleTextAttributes.STYLE_SEARCH_MATCH
      else -> {}
    }
  }

  // The override wins over the attributes' own foreground, but the own background wins over the
  // global one.
  var fg = overrideFgColor ?: this.foregroundColor
  val bg = this.backgroundColor ?: globalBgColor

  // Contrast adjustment needs both colors. If either is missing, fg is passed through unchanged.
  if (fg != null && bg != null) {
    fg = getContrastedForegroundIfNotThemed(bg, fg, addContrastToForegroundIfNeeded)
  }

  return SimpleTextAttributes(bg, fg, effectColor, style)
}
