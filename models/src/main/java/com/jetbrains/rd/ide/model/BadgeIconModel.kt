/*
 * Describes an icon with a badge on it, made of a base icon, a colour and a shape provider. The
 * companion sends each of the three through the context's polymorphic serializers, so a subclass
 * such as the dot provider can travel where only the base type is declared. It reads them back in
 * the same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BadgeIconModel (
    val icon: IconModel,
    val color: AbstractColor,
    val provider: BadgeShapeProviderModel
) : IconModel()
 {
    //companion
    
    companion object : IMarshaller<BadgeIconModel> {
        override val _type: KClass<BadgeIconModel> = BadgeIconModel::class
        override val id: RdId get() = RdId(5410031544541662400)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BadgeIconModel {
            // Each read names the expected base type's companion and casts the result, since
            // readPolymorphic is only told that base type; the order icon, color, provider must
            // match write.
            val icon = ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel
            val color = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor
            val provider = ctx.serializers.readPolymorphic(ctx, buffer, BadgeShapeProviderModel) as BadgeShapeProviderModel
            return BadgeIconModel(icon, color, provider)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BadgeIconModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
            ctx.serializers.writePolymorphic(ctx, buffer, value.color)
            ctx.serializers.writePolymorphic(ctx, buffer, value.provider)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as BadgeIconModel
        // Comparison delegates to each part's own equals, so nested icons and providers count as
        // equal only as far as their classes define it.
        if (icon != other.icon) return false
        if (color != other.color) return false
        if (provider != other.provider) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Folds the three parts' hashes with multiplier 31, giving icon*961 + color*31 + provider,
        // with Int overflow wrapping.
        __r = __r*31 + icon.hashCode()
        __r = __r*31 + color.hashCode()
        __r = __r*31 + provider.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BadgeIconModel (")
        printer.indent {
            print("icon = "); icon.print(printer); println()
            print("color = "); color.print(printer); println()
            print("provider = "); provider.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
