/*
 * Carries rich text fragments together with an optional tooltip, icon and background color, and
 * moves them over the rd protocol in a fixed order: fragments first, then the three nullable
 * fields. The buffer holds no field names, so read and write must keep the same sequence and
 * nullability for each field. Icon and color go through the polymorphic serializers, so their
 * concrete subtypes survive the trip. equals and hashCode are written out by hand and compare all
 * four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Simple rich text where some text fragments may have color
 */
data class ColoredTextContainerModel (
    val fragments: RichTextModel,
    val tooltipText: kotlin.String?,
    val icon: IconModel?,
    val backgroundColor: AbstractColor? = null
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ColoredTextContainerModel> {
        override val _type: KClass<ColoredTextContainerModel> = ColoredTextContainerModel::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColoredTextContainerModel  {
            val fragments = RichTextModel.read(ctx, buffer)
            val tooltipText = buffer.readNullable { buffer.readString() }
            // readNullable wraps the polymorphic read, so a missing icon becomes null without the
            // serializers being consulted. This pairs with writeNullable in write.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val backgroundColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            // The constructor default of null for backgroundColor only helps Kotlin callers.
            // Deserialization always passes the value read from the buffer.
            return ColoredTextContainerModel(fragments, tooltipText, icon, backgroundColor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColoredTextContainerModel)  {
            RichTextModel.write(ctx, buffer, value.fragments)
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.backgroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        override val id: RdId get() = RdId(7428664288167202756)
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ColoredTextContainerModel
        
        if (fragments != other.fragments) return false
        if (tooltipText != other.tooltipText) return false
        if (icon != other.icon) return false
        if (backgroundColor != other.backgroundColor) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + fragments.hashCode()
        // Null optional fields contribute 0. With only fragments set to hash f, the result is
        // ((f*31 + 0)*31 + 0)*31 + 0 = 29791*f.
        __r = __r*31 + if (tooltipText != null) tooltipText.hashCode() else 0
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        __r = __r*31 + if (backgroundColor != null) backgroundColor.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ColoredTextContainerModel (")
        printer.indent {
            print("fragments = "); fragments.print(printer); println()
            // tooltipText and the other optional fields are nullable, so these calls go through
            // the imported print extension, which accepts a nullable receiver.
            print("tooltipText = "); tooltipText.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("backgroundColor = "); backgroundColor.print(printer); println()
        }
        printer.print(")")
    }
}
