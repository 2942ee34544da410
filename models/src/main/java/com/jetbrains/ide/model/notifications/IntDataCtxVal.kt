/*
 * Pairs a string id with an Int value for transport over the rd protocol, in the same shape as the
 * boolean variant. The companion marshaller writes the id and then the integer, and read must
 * consume them in that order. Equality and hashing cover both fields, and print renders them as an
 * indented block.
 */
package com.jetbrains.ide.model.notifications

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class IntDataCtxVal (
    val id: String,
    val value: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<IntDataCtxVal> {
        override val _type: KClass<IntDataCtxVal> = IntDataCtxVal::class
        override val id: RdId get() = RdId(7815822048364394432L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IntDataCtxVal  {
            val id = buffer.readString()
            val value = buffer.readInt()
            return IntDataCtxVal(id, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IntDataCtxVal)  {
            buffer.writeString(value.id)
            buffer.writeInt(value.value)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes instead of using an is check means only exact IntDataCtxVal
        // instances can be equal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as IntDataCtxVal
        
        if (id != other.id) return false
        if (value != other.value) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + id.hashCode()
        // With id "a" (hash 97) and value 5, the result is 97*31+5 = 3012.
        result = result*31 + value.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("IntDataCtxVal (")
        // Each field is printed on its own indented line, between the opening header and the
        // closing parenthesis.
        printer.indent {
            print("id = "); id.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
