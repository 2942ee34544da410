/*
 * Describes a text badge icon as an immutable value and moves it across the rd protocol. The
 * companion marshaller writes the eleven fields into a buffer in constructor order, and reads them
 * back in that same order to build a new instance. Nullable fields go through writeNullable and
 * readNullable. The three colors go through the context's polymorphic serializers, so their
 * concrete subtype survives, and insets is handled by RectangleModel's own marshaller. equals,
 * hashCode and print walk the same fields, and the transform array is compared and hashed by
 * content.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Icon drawn as a text badge with its own font, colors and insets.
 */
class TextBadgeIconModel (
    val text: String?,
    val fontSize: Float,
    val fontStyle: FontStyle?,
    val fontHash: Int,
    val fontTransform: DoubleArray?,
    val round: Int,
    val withBorders: Boolean,
    val foreground: AbstractColor?,
    val background: AbstractColor?,
    val borderColor: AbstractColor?,
    val insets: RectangleModel
) : IconModel() {
    
    /**
     * The marshaller is the companion object, so the class name itself serves as its IMarshaller,
     * the same way RectangleModel is used at the end of write and read.
     */
    companion object : IMarshaller<TextBadgeIconModel> {
        override val _type: KClass<TextBadgeIconModel> = TextBadgeIconModel::class
        /**
         * This id identifies the type on the wire for polymorphic reads, so both peers must agree
         * on it; the getter builds a new RdId on each access.
         */
        override val id: RdId get() = RdId(-4263490996490495539L)
    
        /**
         * The field order here is the wire format: read must consume exactly the same sequence,
         * and adding or reordering a field on only one side would shift every later value.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextBadgeIconModel)  {
            buffer.writeNullable(value.text) { buffer.writeString(it) }
            buffer.writeFloat(value.fontSize)
            buffer.writeNullable(value.fontStyle) { buffer.writeEnum(it) }
            buffer.writeInt(value.fontHash)
            buffer.writeNullable(value.fontTransform) { buffer.writeDoubleArray(it) }
            buffer.writeInt(value.round)
            buffer.writeBool(value.withBorders)
            // Colors are written polymorphically so the reader can rebuild the concrete
            // AbstractColor subtype rather than only the base type.
            buffer.writeNullable(value.foreground) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.background) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.borderColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            value.insets.let { v -> RectangleModel.write(ctx, buffer, v) }
        }
        
        /**
         * Reads each field into a local in write order, then calls the constructor once, so a
         * partially read model is never built.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextBadgeIconModel  {
            val text = buffer.readNullable { buffer.readString() }
            val fontSize = buffer.readFloat()
            val fontStyle = buffer.readNullable { buffer.readEnum<FontStyle>() }
            val fontHash = buffer.readInt()
            val fontTransform = buffer.readNullable { buffer.readDoubleArray() }
            val round = buffer.readInt()
            val withBorders = buffer.readBool()
            // readPolymorphic returns a value typed more broadly than AbstractColor, hence the
            // cast on each of the three color reads.
            val foreground = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor }
            val background = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor }
            val borderColor = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor }
            val insets = RectangleModel.read(ctx, buffer)
            return TextBadgeIconModel(text, fontSize, fontStyle, fontHash, fontTransform, round, withBorders, foreground, background, borderColor, insets)
        }
        
    }
    /**
     * Checks the exact runtime class first, then compares field by field and returns false at the
     * first difference.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as TextBadgeIconModel
        
        if (text != other.text) return false
        if (fontSize != other.fontSize) return false
        if (fontStyle != other.fontStyle) return false
        if (fontHash != other.fontHash) return false
        // Arrays compare by identity with !=, so contentEquals compares the transform values
        // element by element; two null transforms count as equal.
        if (!(fontTransform contentEquals other.fontTransform)) return false
        if (round != other.round) return false
        if (withBorders != other.withBorders) return false
        if (foreground != other.foreground) return false
        if (background != other.background) return false
        if (borderColor != other.borderColor) return false
        if (insets != other.insets) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Folds each field into a running hash with multiplier 31, in the same order that equals
        // checks them. Null fields add 0, and the array uses contentHashCode to stay consistent
        // with contentEquals. For example, if only two fields hashed to 1 and 2, the result would
        // be (0*31+1)*31+2 = 33.
        var __r = 0
        __r = __r*31 + (text?.hashCode() ?: 0)
        __r = __r*31 + fontSize.hashCode()
        __r = __r*31 + (fontStyle?.hashCode() ?: 0)
        __r = __r*31 + fontHash.hashCode()
        __r = __r*31 + (fontTransform?.contentHashCode() ?: 0)
        __r = __r*31 + round.hashCode()
        __r = __r*31 + withBorders.hashCode()
        __r = __r*31 + (foreground?.hashCode() ?: 0)
        __r = __r*31 + (background?.hashCode() ?: 0)
        __r = __r*31 + (borderColor?.hashCode() ?: 0)
        __r = __r*31 + insets.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("TextBadgeIconModel (")
        // Inside indent the printer is the receiver, so the bare print and println calls write to
        // it, one field per line.
        printer.indent {
            print("text = "); text.print(printer); println()
            print("fontSize = "); fontSize.print(printer); println()
            print("fontStyle = "); fontStyle.print(printer); println()
            print("fontHash = "); fontHash.print(printer); println()
            print("fontTransform = "); fontTransform.print(printer); println()
            print("round = "); round.print(printer); println()
            print("withBorders = "); withBorders.print(printer); println()
            print("foreground = "); foreground.print(printer); println()
            print("background = "); background.print(printer); println()
            print("borderColor = "); borderColor.print(printer); println()
            print("insets = "); insets.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // singleLine collapses the multi-line print output onto one line for the string form.
        return PrettyPrinter().singleLine().also { print(it) }.toString()
    }
    
}
