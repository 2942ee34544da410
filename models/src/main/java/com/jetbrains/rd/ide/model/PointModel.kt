/*
 * Represents an integer x/y pair that the companion marshaller writes as two ints, x before y, and
 * reads back in the same order. Equality and hashing use both coordinates.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class PointModel (
    val x: Int,
    val y: Int
) : IPrintable {
    
    companion object : IMarshaller<PointModel> {
        override val _type: KClass<PointModel> = PointModel::class
        override val id: RdId get() = RdId(17785767976030188L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PointModel  {
            val x = buffer.readInt()
            // y is read second because write puts it second; reversing either side alone would
            // swap the coordinates.
            val y = buffer.readInt()
            return PointModel(x, y)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PointModel)  {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only another instance of exactly this class can be equal, never a subclass.
        if (other == null || other::class != this::class) return false
        
        other as PointModel
        
        if (x != other.x) return false
        if (y != other.y) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + x.hashCode()
        // An Int's hash is its value, so x=2, y=3 gives (0*31+2)*31+3 = 65. The order matters: (3,
        // 2) gives 95.
        __r = __r*31 + y.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PointModel (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
        }
        printer.print(")")
    }
}
