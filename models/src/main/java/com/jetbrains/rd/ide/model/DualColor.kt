/*
 * Pairs two RgbaColor values, one for light and one for dark, as an AbstractColor with a wire
 * format, value equality and a printable form. The companion marshaller hands each field to
 * RgbaColor's own read and write, light first and dark second.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class DualColor (
    val lightColor: RgbaColor, 
    val darkColor: RgbaColor
) : AbstractColor()
 {
    companion object : IMarshaller<DualColor> {
        override val _type: KClass<DualColor> = DualColor::class
    
        override val id: RdId get() = RdId(563657632545140)
    
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DualColor  {
            // Fields are read in the same order that write puts them, light then dark; swapping
            // either side would give each colour the other's bytes.
            val lightColor = RgbaColor.read(ctx, buffer)
            val darkColor = RgbaColor.read(ctx, buffer)
            return DualColor(lightColor, darkColor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DualColor)  {
            RgbaColor.write(ctx, buffer, value.lightColor)
            RgbaColor.write(ctx, buffer, value.darkColor)
        }
        
        
    }
    //equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an object of exactly this runtime class can be equal; null and subclass instances
        // return false here.
        if (other?.javaClass != javaClass) return false
        
        other as DualColor
        
        if (lightColor != other.lightColor) return false
        if (darkColor != other.darkColor) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // The order of fields matters: with a light hash of 2 and a dark hash of 5 the result is
        // (0*31+2)*31+5 = 67, while the swapped pair gives 157.
        __r = __r*31 + lightColor.hashCode()
        __r = __r*31 + darkColor.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DualColor (")
        printer.indent {
            print("lightColor = "); lightColor.print(printer); println()
            print("darkColor = "); darkColor.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
