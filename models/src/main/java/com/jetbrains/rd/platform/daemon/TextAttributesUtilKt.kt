/*
 * Converts editor text attributes and effect types to and from their protocol model counterparts,
 * field by field.
 */
package com.jetbrains.rd.platform.daemon

import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.TextAttributes
import com.jetbrains.ide.model.highlighterRegistration.IdeaEffectType
import com.jetbrains.ide.model.highlighterRegistration.IdeaTextAttributes
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.platform.colors.toModel

/**
 * Each color goes through the rd color helpers, and a null effect type becomes BOXED through
 * EffectType.toModel.
 */
fun TextAttributes.toModel(): IdeaTextAttributes {
  return IdeaTextAttributes(

    foregroundColor?.let { it.toModel() },
    backgroundColor?.let { it.toModel() },

    // the effect color is only sent along with an effect type
    if (effectType != null) effectColor?.let { it.toModel() } else null,

    errorStripeColor?.let { it.toModel() },
    effectType.toModel(),
    fontType
  )
}

fun IdeaTextAttributes.toTextAttributes(): TextAttributes {
  val textAttributes = TextAttributes(
    foregroundColor?.let { it.toColor() },
    backgroundColor?.let { it.toColor() },
    effectColor?.let { it.toColor() },
    effectType.toEffectType(),
    fontType
  )

  // The error stripe color is set after construction because the constructor used here takes no
  // such argument.
  textAttributes.errorStripeColor = errorStripeColor?.let { it.toColor() }

  return textAttributes
}

fun EffectType?.toModel(): IdeaEffectType {
  // Any other value, including null, maps to BOXED, so a null effect type comes back from
  // toEffectType as BOXED.
  return when (this) {
    EffectType.LINE_UNDERSCORE -> IdeaEffectType.LINE_UNDERSCORE
    EffectType.WAVE_UNDERSCORE -> IdeaEffectType.WAVE_UNDERSCORE
    EffectType.BOXED -> IdeaEffectType.BOXED
    EffectType.STRIKEOUT -> IdeaEffectType.STRIKEOUT
    EffectType.BOLD_LINE_UNDERSCORE -> IdeaEffectType.BOLD_LINE_UNDERSCORE
    EffectType.BOLD_DOTTED_LINE -> IdeaEffectType.BOLD_DOTTED_LINE
    else -> IdeaEffectType.BOXED
  }
}

fun IdeaEffectType.toEffectType(): EffectType {
  // This when has no else branch, so a new IdeaEffectType entry fails compilation until it is
  // mapped here.
  return when (this) {
    IdeaEffectType.BOXED -> EffectType.BOXED
    IdeaEffectType.BOLD_LINE_UNDERSCORE -> EffectType.BOLD_LINE_UNDERSCORE
    IdeaEffectType.LINE_UNDERSCORE -> EffectType.LINE_UNDERSCORE
    IdeaEffectType.STRIKEOUT -> EffectType.STRIKEOUT
    IdeaEffectType.WAVE_UNDERSCORE -> EffectType.WAVE_UNDERSCORE
    IdeaEffectType.BOLD_DOTTED_LINE -> EffectType.BOLD_DOTTED_LINE
  }
}
