/*
 * Carries one styled text fragment: its text, three optional colors, effect and font styles, and
 * an optional text attributes key. The companion marshaller converts it to and from a buffer,
 * writing fields in a fixed order that read consumes in the same order. The text and the key may
 * be sent as intern ids from context scopes instead of inline values. Equality, hashing and
 * printing cover all seven fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Only textAttributesKey is stored here; the other six values go to the base class, and the
 * members below use them as inherited properties.
 */
class RichAttributedStringModel (
  val textAttributesKey: TextAttributesKeyModel?,
  text: String,
  foregroundColor: AbstractColor? = null,
  backgroundColor: AbstractColor? = null,
  effectColor: AbstractColor? = null,
  effectStyle: EffectStyle = EffectStyle.None,
  fontStyle: FontStyle = FontStyle.Regular
) : RichStringModelBase(text, foregroundColor , backgroundColor , effectColor, effectStyle, fontStyle) {
  companion object : IMarshaller<RichAttributedStringModel> {
    override val _type: KClass<RichAttributedStringModel> = RichAttributedStringModel::class
    override val id: RdId get() =  RdId(4367832125078618849)

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichAttributedStringModel {
      // With no "RichStringFragmentInternScope" root the string was written inline. Otherwise an
      // intern id comes first, and the inline string follows only when that id is invalid,
      // mirroring write.
      val text = run {
        val scope = ctx.internRoots["RichStringFragmentInternScope"]
        if (scope == null) buffer.readString()
        else {
          val id = buffer.readInternId()
          if (id.isValid) scope.unIntern(id) as String else buffer.readString()
        }
      }
      // Each nullable color is preceded by a presence flag; a false flag yields null and nothing
      // more is read for that field.
      val foregroundColor = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor else null
      val backgroundColor = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor else null
      val effectColor = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor else null
      // The enums sit between the colors and the key, so changing this order without changing
      // write would misread every later field.
      val effectStyle = buffer.readEnum<EffectStyle>()
      val fontStyle = buffer.readEnum<FontStyle>()
      // The key uses the "Protocol" intern root with the same id-then-inline scheme. When that
      // root is absent, the key is read polymorphically with no id.
      val textAttributesKey = if (buffer.readBoolean()) {
        val scope = ctx.internRoots["Protocol"]
        if (scope == null) ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel) as TextAttributesKeyModel
        else {
          val id = buffer.readInternId()
          if (id.isValid) scope.unIntern(id) as TextAttributesKeyModel else ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel) as TextAttributesKeyModel
        }
      } else null
      // The buffer holds the key last, but the constructor takes it first, so the arguments are
      // reordered here.
      return RichAttributedStringModel(textAttributesKey, text, foregroundColor, backgroundColor, effectColor, effectStyle, fontStyle)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichAttributedStringModel)  {
      run {
        val it = value.text
        val scope = ctx.internRoots["RichStringFragmentInternScope"]
        if (scope == null) buffer.writeString(it)
        else {
          // An invalid id is still written so the reader can test it, and the full string follows
          // it.
          val id = scope.intern(it)
          buffer.writeInternId(id)
          if (!id.isValid) buffer.writeString(it)
        }
      }
      // Each writeNullable matches a readBoolean check in read; a null color writes only the flag.
      buffer.writeNullable(value.foregroundColor) {
        ctx.serializers.writePolymorphic(ctx, buffer, it)
      }
      buffer.writeNullable(value.backgroundColor) {
        ctx.serializers.writePolymorphic(ctx, buffer, it)
      }
      buffer.writeNullable(value.effectColor) {
        ctx.serializers.writePolymorphic(ctx, buffer, it)
      }
      buffer.writeEnum(value.effectStyle)
      buffer.writeEnum(value.fontStyle)
      // A null key writes only the false flag, so read neither looks up the "Protocol" root nor
      // reads an id for it.
      buffer.writeNullable(value.textAttributesKey) {
        run {
          val scope = ctx.internRoots["Protocol"]
          if (scope == null) ctx.serializers.writePolymorphic(ctx, buffer, it)
          else {
            val id = scope.intern(it)
            buffer.writeInternId(id)
            if (!id.isValid) ctx.serializers.writePolymorphic(ctx, buffer, it)
          }
        }
      }
    }

  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Exact runtime classes are compared, so an instance never equals a subclass instance, even
    // when all fields match.
    if (other?.javaClass != javaClass) return false
    other as RichAttributedStringModel
    if (textAttributesKey != other.textAttributesKey) return false
    if (text != other.text) return false
    if (foregroundColor != other.foregroundColor) return false
    if (backgroundColor != other.backgroundColor) return false
    if (effectColor != other.effectColor) return false
    if (effectStyle != other.effectStyle) return false
    if (fontStyle != other.fontStyle) return false
    return true
  }

  /**
   * Folds the fields in the same order as equals with multiplier 31, and a null counts as 0. For
   * example, with a null key the first step leaves 0, so after the second step the value is just
   * the text hash.
   */
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + (textAttributesKey?.hashCode() ?: 0)
    __r = __r*31 + text.hashCode()
    __r = __r*31 + (foregroundColor?.hashCode() ?: 0)
    __r = __r*31 + (backgroundColor?.hashCode() ?: 0)
    __r = __r*31 + (effectColor?.hashCode() ?: 0)
    __r = __r*31 + effectStyle.hashCode()
    __r = __r*31 + fontStyle.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("RichAttributedStringModel (")
    printer.indent {
      print("textAttributesKey = "); textAttributesKey.print(printer); println()
      print("text = "); text.print(printer); println()
      print("foregroundColor = "); foregroundColor.print(printer); println()
      print("backgroundColor = "); backgroundColor.print(printer); println()
      print("effectColor = "); effectColor.print(printer); println()
      print("effectStyle = "); effectStyle.print(printer); println()
      print("fontStyle = "); fontStyle.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * Renders print into a singleLine() printer and returns its text.
   */
  override fun toString(): String {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
