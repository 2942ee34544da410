/*
 * Holds one text highlighting style as an immutable value the rd framework can serialize: four
 * optional colors, an effect kind and an integer font type. The companion marshaller writes and
 * reads these fields in one fixed order. Each color is nullable and polymorphic, the effect
 * travels as its enum ordinal, and the font type as a raw int. equals and hashCode cover all six
 * fields, and print lays them out one per line.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class IdeaTextAttributes (
    val foregroundColor: AbstractColor?,
    val backgroundColor: AbstractColor?,
    val effectColor: AbstractColor?,
    val errorStripeColor: AbstractColor?,
    val effectType: IdeaEffectType,
    val fontType: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<IdeaTextAttributes> {
        /**
         * Type id that identifies this marshaller when the value is sent polymorphically, so the
         * writing and reading sides must use the same id.
         */
        override val id: RdId get() = RdId(6449683796544914094L)
        override val _type: KClass<IdeaTextAttributes> get() = IdeaTextAttributes::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IdeaTextAttributes  {
            // readNullable handles the null case; otherwise the serializers pick an AbstractColor
            // subclass by its id. The cast fails if that id names some other type.
            val foregroundColor = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor }
            val backgroundColor = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor }
            val effectColor = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor }
            val errorStripeColor = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor }
            val effectType = buffer.readInt().let { ordinal ->
                val values = IdeaEffectType.values()
                // The ordinal comes straight off the wire, so values such as -1 or values.size are
                // rejected with IllegalArgumentException rather than an array index error.
                require(ordinal in 0..values.lastIndex) {
                    "'$ordinal' not in range of ${IdeaEffectType::class.simpleName} values: [0..${values.lastIndex}]"
                }
                values[ordinal]
            }
            val fontType = buffer.readInt()
            return IdeaTextAttributes(foregroundColor, backgroundColor, effectColor, errorStripeColor, effectType, fontType)
            
        }
        
        /**
         * The fields must be written in exactly the order read consumes them: the four nullable
         * colors, then the effect ordinal, then the font type.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IdeaTextAttributes)  {
            buffer.writeNullable(value.foregroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.backgroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.effectColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.errorStripeColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            // Sending the ordinal ties the format to the declaration order of IdeaEffectType, so
            // reordering or inserting constants changes which effect the other side decodes.
            buffer.writeInt(value.effectType.ordinal)
            buffer.writeInt(value.fontType)
            
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as IdeaTextAttributes
        
        if (foregroundColor != other.foregroundColor) return false
        if (backgroundColor != other.backgroundColor) return false
        if (effectColor != other.effectColor) return false
        if (errorStripeColor != other.errorStripeColor) return false
        if (effectType != other.effectType) return false
        if (fontType != other.fontType) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        // Null colors add 0, so with all four colors null the result is effectType.hashCode()*31 +
        // fontType.
        var __r = 0
        __r = __r*31 + if (foregroundColor != null) foregroundColor.hashCode() else 0
        __r = __r*31 + if (backgroundColor != null) backgroundColor.hashCode() else 0
        __r = __r*31 + if (effectColor != null) effectColor.hashCode() else 0
        __r = __r*31 + if (errorStripeColor != null) errorStripeColor.hashCode() else 0
        __r = __r*31 + effectType.hashCode()
        __r = __r*31 + fontType.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("IdeaTextAttributes (")
        printer.indent {
            print("foregroundColor = "); foregroundColor.print(printer); println()
            print("backgroundColor = "); backgroundColor.print(printer); println()
            print("effectColor = "); effectColor.print(printer); println()
            print("errorStripeColor = "); errorStripeColor.print(printer); println()
            print("effectType = "); effectType.print(printer); println()
            print("fontType = "); fontType.print(printer); println()
        }
        // The closing parenthesis gets no trailing newline, so an enclosing printer can continue
        // on the same line.
        printer.print(")")
    }
}
