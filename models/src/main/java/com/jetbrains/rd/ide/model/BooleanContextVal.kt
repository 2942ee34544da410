/*
 * Pairs a string key with a boolean and serializes them as a string followed by a bool, and read
 * consumes them in that same order, so reordering either method alone would misread the stream.
 * Equality and hashing use both fields. Since only equals and hashCode are overridden, toString is
 * the one the data class provides, not the layout built by print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BooleanContextVal (
    val id: String,
    val value: Boolean
) : IPrintable {
    companion object : IMarshaller<BooleanContextVal> {
        override val _type: KClass<BooleanContextVal> = BooleanContextVal::class
        /**
         * Inside the companion, id names this RdId; in read, the local val id shadows it with the
         * string field.
         */
        override val id: RdId get() = RdId(-2870660491892767385)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BooleanContextVal  {
            val id = buffer.readString()
            val value = buffer.readBool()
            return BooleanContextVal(id, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BooleanContextVal)  {
            buffer.writeString(value.id)
            buffer.writeBool(value.value)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match means no subclass instance is ever equal, even with the same id and
        // value.
        if (other == null || other::class != this::class) return false
        
        other as BooleanContextVal
        
        if (id != other.id) return false
        if (value != other.value) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // For id "a" (hash 97) and value true (hash 1231): (0*31 + 97)*31 + 1231 = 4238; larger
        // string hashes wrap around on Int overflow.
        __r = __r*31 + value.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BooleanContextVal (")
        // indent runs the block with the printer as receiver, so the bare print and println calls
        // write into the printer, one level deeper, not to standard output.
        printer.indent {
            print("id = "); id.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
