package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


/**
 * A pair of int coordinates. No id is carried, so equality is by value.
 */
class BePositionData (
    val x: Int,
    val y: Int
) : BeData()
 {
    
    companion object : IMarshaller<BePositionData> {
        override val _type: KClass<BePositionData> = BePositionData::class
        override val id: RdId get() = RdId(8059468077734298441L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePositionData  {
            // x is read before y, matching write.
            val x = buffer.readInt()
            val y = buffer.readInt()
            return BePositionData(x, y)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePositionData)  {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly; an instance of another class is never equal.
        if (other == null || other::class != this::class) return false
        
        other as BePositionData
        
        if (x != other.x) return false
        if (y != other.y) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // The hash folds x then y with multiplier 31. For x=2, y=3 it is (0*31+2)*31+3 = 65.
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        return __r
    }
    /**
     * Print lists x before y.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BePositionData (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
