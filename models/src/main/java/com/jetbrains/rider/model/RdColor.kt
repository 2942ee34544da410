/*
 * Holds a colour as four Int channels a, r, g and b, and moves it over the rd protocol. The
 * companion marshaller writes and reads the four values as consecutive ints in that fixed order.
 * equals, hashCode and print each walk the same four fields in that order. Values are not
 * range-checked, so any Int is carried as is.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdColor (
    val a: Int,
    val r: Int,
    val g: Int,
    val b: Int
) : IPrintable {
    
    /**
     * The companion itself is the marshaller, so RdColor serves as its own serializer, with _type
     * and id describing it to the framework.
     */
    companion object : IMarshaller<RdColor> {
        override val _type: KClass<RdColor> = RdColor::class
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(598443175102L)
        
        /**
         * Must read in the same a, r, g, b order that write emits; swapping two lines here would
         * silently swap channels rather than fail.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdColor  {
            val a = buffer.readInt()
            val r = buffer.readInt()
            val g = buffer.readInt()
            val b = buffer.readInt()
            return RdColor(a, r, g, b)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdColor)  {
            buffer.writeInt(value.a)
            buffer.writeInt(value.r)
            buffer.writeInt(value.g)
            buffer.writeInt(value.b)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdColor
        
        if (a != other.a) return false
        if (r != other.r) return false
        if (g != other.g) return false
        if (b != other.b) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Example: a=1, r=2, g=3, b=4 gives ((1*31+2)*31+3)*31+4 = 31810; larger values wrap
        // around in Int arithmetic.
        __r = __r*31 + a.hashCode()
        __r = __r*31 + r.hashCode()
        __r = __r*31 + g.hashCode()
        __r = __r*31 + b.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdColor (")
        printer.indent {
            print("a = "); a.print(printer); println()
            print("r = "); r.print(printer); println()
            print("g = "); g.print(printer); println()
            print("b = "); b.print(printer); println()
        }
        printer.print(")")
    }
}
