/*
 * Carries a single Double as a PredefinedValue and gives it a wire format, value equality and a
 * printable form. The companion object is the marshaller: write puts the number into the buffer,
 * and read takes it back out and wraps it in a new instance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DoubleValue (
    val value: Double
) : PredefinedValue()
 {
    companion object : IMarshaller<DoubleValue> {
        override val _type: KClass<DoubleValue> = DoubleValue::class
    
        /**
         * Constant id of this marshaller, returned unchanged on every access.
         */
        override val id: RdId get() = RdId(541533165918146061)
    
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DoubleValue  {
            val value = buffer.readDouble()
            return DoubleValue(value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DoubleValue)  {
            buffer.writeDouble(value.value)
        }
        
        
    }
    //equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Objects of a subclass never equal a DoubleValue, because the runtime classes must match
        // exactly; null also fails here.
        if (other?.javaClass != javaClass) return false
        
        other as DoubleValue
        
        if (value != other.value) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Because the result starts from 0, it is simply value.hashCode(): for example, 0*31 + h =
        // h.
        __r = __r*31 + value.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DoubleValue (")
        printer.indent {
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
