package com.jetbrains.rdclient.util.idea.ui

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.EffectStyle
import com.jetbrains.rd.ide.model.FontStyle
import com.jetbrains.rd.ide.model.RichStringModelBase
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.ui.util.getContrastedForegroundIfNotThemed
import java.awt.Color

/**
 * The attributes that draw this part of a rich text: its font style and effect, its foreground ([overrideFg]
 * when given, else its own, given contrast against [overrideBg] when that is the background it stands on) and
 * its own background, or none where [useIsBgTransparent] lets the background show through.
 */
fun RichStringModelBase.toSimpleTextAttributes(overrideBg: Color? = null,
                                               overrideFg: Color? = null,
                                               useIsBgTransparent: Boolean = false): SimpleTextAttributes {
  val ownForeground = foregroundColor?.toColor()
  // An explicit foreground wins as given; the contrast change applies only to the part's own color
  // over an override background, and a part with no color keeps null.
  val foreground = overrideFg
                   ?: if (ownForeground != null && overrideBg != null) getContrastedForegroundIfNotThemed(overrideBg, ownForeground, true)
                   else ownForeground
  // A transparent use drops the part's own background even when one is set.
  val background = if (useIsBgTransparent) null else backgroundColor?.toColor()
  // Only these four single styles map; any other value draws plain.
  val fontStyle = when (fontStyle) {
    FontStyle.Bold -> SimpleTextAttributes.STYLE_BOLD
    FontStyle.Italic -> SimpleTextAttributes.STYLE_ITALIC
    FontStyle.Underline -> SimpleTextAttributes.STYLE_UNDERLINE
    FontStyle.Strikeout -> SimpleTextAttributes.STYLE_STRIKEOUT
    else -> SimpleTextAttributes.STYLE_PLAIN
  }
  // The effect is a second style flag ORed into the font style, so Bold with WeavyUnderline gives
  // STYLE_BOLD or STYLE_WAVED.
  val effect = when (effectStyle) {
    EffectStyle.StraightUnderline -> SimpleTextAttributes.STYLE_UNDERLINE
    EffectStyle.WeavyUnderline -> SimpleTextAttributes.STYLE_WAVED
    EffectStyle.StrikeOut -> SimpleTextAttributes.STYLE_STRIKEOUT
    else -> SimpleTextAttributes.STYLE_PLAIN
  }
  return SimpleTextAttributes(background, foreground, effectColor?.toColor(), fontStyle or effect)
}
