/*
 * Holds a dot-shaped badge made of a position, a radius and a border width inherited from the
 * shape-provider base class. The companion marshals it as four doubles. Equals, hashCode and print
 * all cover the same four values, so a change to the fields must touch each of them and the
 * read/write order together.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BadgeDotProviderModel (
    val x: Double,
    val y: Double,
    val radius: Double,
    border: Double
) : BadgeShapeProviderModel(border)
 {
    //companion
    
    companion object : IMarshaller<BadgeDotProviderModel> {
        override val _type: KClass<BadgeDotProviderModel> = BadgeDotProviderModel::class
        override val id: RdId get() = RdId(5013610039961436255)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BadgeDotProviderModel {
            // Fields come off the buffer in the order write put them, with the base-class border
            // first; reading in another order would silently swap values, since all four are plain
            // doubles.
            val border = buffer.readDouble()
            val x = buffer.readDouble()
            val y = buffer.readDouble()
            val radius = buffer.readDouble()
            // The constructor takes border last, so the values read above are reordered here to
            // fit its parameters.
            return BadgeDotProviderModel(x, y, radius, border)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BadgeDotProviderModel)  {
            buffer.writeDouble(value.border)
            buffer.writeDouble(value.x)
            buffer.writeDouble(value.y)
            buffer.writeDouble(value.radius)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as BadgeDotProviderModel
        if (x != other.x) return false
        if (y != other.y) return false
        if (radius != other.radius) return false
        if (border != other.border) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Standard 31-multiplier fold: the result is ((x*31 + y)*31 + radius)*31 + border over the
        // component hashes, so x carries a weight of 29791 and swapping two values usually changes
        // the hash.
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + radius.hashCode()
        __r = __r*31 + border.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BadgeDotProviderModel (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("radius = "); radius.print(printer); println()
            print("border = "); border.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
