// Stand-in for the IDE platform's TextAttributes: colors, effect and font type (java.awt.Font style bits) of a text range.
package com.intellij.openapi.editor.markup

import java.awt.Color
import java.awt.Font

open class TextAttributes(
  var foregroundColor: Color?,
  var backgroundColor: Color?,
  var effectColor: Color?,
  var effectType: EffectType?,
  var fontType: Int,
) : Cloneable {
  constructor() : this(null, null, null, null, Font.PLAIN)

  var errorStripeColor: Color? = null

  /** Effects drawn besides the main one, by type. */
  val additionalEffects: MutableMap<EffectType, Color?> = LinkedHashMap()

  fun withAdditionalEffect(effectType: EffectType, effectColor: Color?) {
    additionalEffects[effectType] = effectColor
  }

  /**
   * The copy leaves out additionalEffects, which the platform's clone keeps.
   */
  public override fun clone(): TextAttributes =
    TextAttributes(foregroundColor, backgroundColor, effectColor, effectType, fontType).also { it.errorStripeColor = errorStripeColor }

  /**
   * additionalEffects take no part in equality here, unlike the platform's equals.
   */
  override fun equals(other: Any?): Boolean =
    other is TextAttributes && foregroundColor == other.foregroundColor && backgroundColor == other.backgroundColor &&
    effectColor == other.effectColor && effectType == other.effectType && fontType == other.fontType && errorStripeColor == other.errorStripeColor

  override fun hashCode(): Int = listOf(foregroundColor, backgroundColor, effectColor, effectType, fontType, errorStripeColor).hashCode()

  override fun toString(): String = "TextAttributes[$foregroundColor,$backgroundColor,$effectColor,$effectType,$fontType]"

  companion object {
    /** Attributes that draw nothing: a highlighter given them hides what it would show. */
    @JvmField
    val ERASE_MARKER = TextAttributes()
  }
}
