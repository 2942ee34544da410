/*
 * Wraps one boolean as a PredefinedValue and sends it through the companion marshaller as a single
 * bool. Equality, hashing and printing look at that flag only, and toString renders the print
 * layout on a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BooleanValue (
    val value: Boolean
) : PredefinedValue()
 {
    companion object : IMarshaller<BooleanValue> {
        override val _type: KClass<BooleanValue> = BooleanValue::class
        override val id: RdId get() = RdId(-1710183188324131364)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BooleanValue  {
            // read has to take exactly the one bool that write emits, or the next value in the
            // buffer would start at the wrong place.
            val value = buffer.readBool()
            return BooleanValue(value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BooleanValue)  {
            buffer.writeBool(value.value)
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class matching keeps any subclass instance unequal, even with the same flag.
        if (other == null || other::class != this::class) return false
        
        other as BooleanValue
        
        if (value != other.value) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        // Boolean hash codes are fixed: true gives 0*31 + 1231 = 1231 and false gives 1237, so
        // only these two hashes occur.
        __r = __r*31 + value.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("BooleanValue (")
        printer.indent {
            // The flag is printed through the printer's own print extension, so it lands inside
            // the indented block.
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
