/*
 * Models one styled text fragment: its text, three optional colors, an effect style and a font
 * style, all passed to RichStringModelBase. The companion marshaller writes the text through the
 * "RichStringFragmentInternScope" intern scope. Each color follows as a presence flag plus a
 * polymorphic AbstractColor, and the two enums are written as int ordinals. read takes the fields
 * back in exactly that order, so any change to one side must be matched on the other. equals and
 * hashCode cover all six fields, and toString renders a single-line print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RichStringModel (
    text: String,
    foregroundColor: AbstractColor? = null,
    backgroundColor: AbstractColor? = null,
    effectColor: AbstractColor? = null,
    effectStyle: EffectStyle = EffectStyle.None,
    fontStyle: FontStyle = FontStyle.Regular
) : RichStringModelBase(
    text,
    foregroundColor,
    backgroundColor,
    effectColor,
    effectStyle,
    fontStyle
) {
    
    companion object : IMarshaller<RichStringModel> {
        override val _type: KClass<RichStringModel> = RichStringModel::class
        override val id: RdId get() = RdId(3379459882134379145)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichStringModel  {
            // Text is interned when the context has the intern root, otherwise read as a plain string
            val text = ctx.readInterned(buffer, "RichStringFragmentInternScope") { _, _ -> buffer.readString() }
            // The boolean is the presence flag that writeNullable emits at write time. False means
            // no color data follows and the field stays null.
            val foregroundColor = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) else null
            val backgroundColor = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) else null
            val effectColor = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) else null
            // The enum is rebuilt from the int ordinal written by write, so reordering EffectStyle
            // or FontStyle constants changes what existing data means.
            val effectStyle = buffer.readEnum<EffectStyle>()
            val fontStyle = buffer.readEnum<FontStyle>()
            return RichStringModel(text, foregroundColor, backgroundColor, effectColor, effectStyle, fontStyle)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichStringModel)  {
            // The scope key must match the string used in read, or the two sides would disagree on
            // how the text is encoded.
            ctx.writeInterned(buffer, value.text, "RichStringFragmentInternScope") { _, _, internedValue -> buffer.writeString(internedValue) }
            // Colors go through the polymorphic serializers, so the concrete AbstractColor subtype
            // travels with the value.
            buffer.writeNullable(value.foregroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.backgroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.effectColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeInt(value.effectStyle.ordinal)
            buffer.writeInt(value.fontStyle.ordinal)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only objects of exactly the same runtime class compare equal, so subclasses never match.
        if (other?.javaClass != javaClass) return false
        other as RichStringModel
        if (text != other.text) return false
        if (foregroundColor != other.foregroundColor) return false
        if (backgroundColor != other.backgroundColor) return false
        if (effectColor != other.effectColor) return false
        if (effectStyle != other.effectStyle) return false
        if (fontStyle != other.fontStyle) return false
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + text.hashCode()
        // Each step multiplies the running value by 31 before adding the next field's hash, so
        // text's hash ends up weighted by 31^5. A null color contributes 0.
        __r = __r*31 + if (foregroundColor != null) foregroundColor.hashCode() else 0
        __r = __r*31 + if (backgroundColor != null) backgroundColor.hashCode() else 0
        __r = __r*31 + if (effectColor != null) effectColor.hashCode() else 0
        __r = __r*31 + effectStyle.hashCode()
        __r = __r*31 + fontStyle.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RichStringModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("foregroundColor = "); foregroundColor.print(printer); println()
            print("backgroundColor = "); backgroundColor.print(printer); println()
            print("effectColor = "); effectColor.print(printer); println()
            print("effectStyle = "); effectStyle.print(printer); println()
            print("fontStyle = "); fontStyle.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine makes toString produce a one-line rendering of the same output print gives.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
