package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


/**
 * An integer rectangle. Values are not checked, so a negative width or height passes through
 * unchanged.
 */
class RectangleModel (
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
) : IPrintable
 {
    
    companion object : IMarshaller<RectangleModel> {
        override val _type: KClass<RectangleModel> = RectangleModel::class
        override val id: RdId get() = RdId(6989381224100193973L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RectangleModel  {
            // Read order x, y, width, height must match write order exactly.
            val x = buffer.readInt()
            val y = buffer.readInt()
            val width = buffer.readInt()
            val height = buffer.readInt()
            return RectangleModel(x, y, width, height)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RectangleModel)  {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals a
        // RectangleModel.
        if (other == null || other::class != this::class) return false
        
        other as RectangleModel
        
        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // For (1, 2, 3, 4): 1, then 1*31+2=33, then 33*31+3=1026, then 1026*31+4=31810. Larger
        // values wrap on Int overflow.
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RectangleModel (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
