/*
 * Wraps a single Int as a PredefinedValue so it can cross the rd wire. The companion marshaller
 * writes and reads exactly one Int. Equality and hashing depend only on that Int, and print and
 * toString render it through PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class IntegerValue (
    val value: Int
) : PredefinedValue()
 {
    companion object : IMarshaller<IntegerValue> {
        override val _type: KClass<IntegerValue> = IntegerValue::class
        
        override val id: RdId get() = RdId(-1533017191772977530)
        
        /**
         * Reads back the one Int that write emits. The order and width of the fields must match
         * write, or every later value in the buffer is misread.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IntegerValue  {
            val value = buffer.readInt()
            return IntegerValue(value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IntegerValue) {
            buffer.writeInt(value.value)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as IntegerValue
        
        if (value != other.value) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the hash starts at 0, so it equals value.hashCode(); e.g. value 7 gives
        // 0*31+7 = 7.
        __r = __r*31 + value.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("IntegerValue (")
        printer.indent {
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // toString reuses print in single-line mode, so both show the same text.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
