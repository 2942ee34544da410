package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


/**
 * An icon given by a single color. Equality, hash and printing all depend on color alone.
 */
class ColorIconModel (
    val color: AbstractColor
) : IconModel()
 {
    
    companion object : IMarshaller<ColorIconModel> {
        override val _type: KClass<ColorIconModel> = ColorIconModel::class
        /**
         * Both sides must agree on this type id.
         */
        override val id: RdId get() = RdId(4171537224162472192L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorIconModel  {
            // Read polymorphically so the concrete AbstractColor subtype is rebuilt. This must
            // mirror writePolymorphic in write.
            val color = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor
            return ColorIconModel(color)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorIconModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.color)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This checks for the exact class, not an instanceof match, so a subclass instance never
        // equals this one.
        if (other == null || other::class != this::class) return false
        
        other as ColorIconModel
        
        if (color != other.color) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + color.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ColorIconModel (")
        printer.indent {
            print("color = "); color.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
