/*
 * Announces a newly created window as a server message, pairing a UUID for its window type with
 * the new window's own UUID. The companion marshaller converts it to and from an rd buffer. Both
 * fields are UUIDs, so read and write must both keep windowType first. Equality, hashing and
 * printing use the same two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

class NewWindowCreatedMessage(
    val windowType: UUID,
    val newWindowId: UUID
) : BaseServerMessage() {
    companion object : IMarshaller<NewWindowCreatedMessage> {
        override val _type: KClass<NewWindowCreatedMessage> = NewWindowCreatedMessage::class
        
        override val id: RdId get() = RdId(-1388128628230633412L)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NewWindowCreatedMessage {
            val windowType = buffer.readGuid()
            val newWindowId = buffer.readGuid()
            return NewWindowCreatedMessage(windowType, newWindowId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NewWindowCreatedMessage)  {
            buffer.writeGuid(value.windowType)
            buffer.writeGuid(value.newWindowId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclass instances are never equal here because the runtime classes must match exactly.
        if (other == null || other::class != this::class) return false
        
        other as NewWindowCreatedMessage
        
        if (windowType != other.windowType) return false
        if (newWindowId != other.newWindowId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // The result is 31*windowType.hashCode() + newWindowId.hashCode(). For example, hashes 2
        // and 5 give 67, while swapping them gives 157, so exchanging the ids changes the hash.
        var __r = 0
        __r = __r*31 + windowType.hashCode()
        __r = __r*31 + newWindowId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("NewWindowCreatedMessage (")
        printer.indent {
            print("windowType = "); windowType.print(printer); println()
            print("newWindowId = "); newWindowId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // Uses single-line mode so the output of print fits on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
