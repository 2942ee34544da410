/*
 * Pairs a string id with a boolean value and carries it over the rd protocol. The companion object
 * is the marshaller: write puts the id and then the flag into the buffer, and read takes them back
 * in that same order, so the two methods must change together. Equality, hashing and print all
 * cover both fields.
 */
package com.jetbrains.ide.model.notifications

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

data class BooleanDataCtxVal (
    val id: String,
    val value: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<BooleanDataCtxVal> {
        override val _type: KClass<BooleanDataCtxVal> = BooleanDataCtxVal::class
        override val id: RdId get() = RdId(-2870645845508982215L)
        /**
         * Reads the string first and the boolean second, matching the field order that write below
         * uses.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BooleanDataCtxVal  {
            val id = buffer.readString()
            val value = buffer.readBool()
            return BooleanDataCtxVal(id, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BooleanDataCtxVal)  {
            buffer.writeString(value.id)
            buffer.writeBool(value.value)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes instead of using an is check means only exact
        // BooleanDataCtxVal instances can be equal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as BooleanDataCtxVal
        
        if (id != other.id) return false
        if (value != other.value) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + id.hashCode()
        // With id "a" (hash 97) and value true (hash 1231), this gives 97*31+1231 = 4238.
        result = result*31 + value.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BooleanDataCtxVal (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
