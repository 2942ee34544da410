/*
 * Describes a problems-view action as a required action id plus two optional messages, as a
 * concrete subtype of RdProblemsViewActionBase. The companion marshaller writes the id as a plain
 * string and each optional message behind a nullable marker, then reads them back in the same
 * order. Equality, hashing and printing cover all three fields, and toString reuses print with a
 * single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProblemsViewAction (
    val actionId: String,
    val message: String?,
    val actionNotFoundMessage: String?
) : RdProblemsViewActionBase() {
    //companion
    
    companion object : IMarshaller<RdProblemsViewAction> {
        override val _type: KClass<RdProblemsViewAction> = RdProblemsViewAction::class
        override val id: RdId get() = RdId(-2961947683091578732)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewAction  {
            val actionId = buffer.readString()
            // readNullable consumes the presence marker that writeNullable emits before reading a
            // string, so a null message carries no string payload, and both sides must stay in
            // step field by field.
            val message = buffer.readNullable { buffer.readString() }
            val actionNotFoundMessage = buffer.readNullable { buffer.readString() }
            return RdProblemsViewAction(actionId, message, actionNotFoundMessage)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewAction)  {
            buffer.writeString(value.actionId)
            buffer.writeNullable(value.message) { buffer.writeString(it) }
            buffer.writeNullable(value.actionNotFoundMessage) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdProblemsViewAction
        
        if (actionId != other.actionId) return false
        if (message != other.message) return false
        if (actionNotFoundMessage != other.actionNotFoundMessage) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + actionId.hashCode()
        // A null message adds 0 at its step. So id "a" with both messages null hashes to 97*31*31
        // = 93217.
        __r = __r*31 + (if (message != null) message.hashCode() else 0)
        __r = __r*31 + (if (actionNotFoundMessage != null) actionNotFoundMessage.hashCode() else 0)
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdProblemsViewAction (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("message = "); message.print(printer); println()
            print("actionNotFoundMessage = "); actionNotFoundMessage.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine makes the printer put the indented output of print on one line, which gives a
        // compact string instead of the multi-line layout.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
