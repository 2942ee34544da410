/*
 * Holds an ActionModelWithId whose concrete subtype was not recognized, keeping its actionId and
 * the unparsed bytes that followed it. Instances come from ActionModelWithId.readUnknownInstance,
 * because read here throws. write replays actionId and then the raw bytes in the order they were
 * read, so the same bytes are emitted again.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ActionModelWithId_Unknown (
    actionId: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ActionModelWithId(actionId),
    IUnknownInstance
{
    //companion
    
    companion object : IMarshaller<ActionModelWithId_Unknown> {
        override val _type: KClass<ActionModelWithId_Unknown> = ActionModelWithId_Unknown::class
        override val id: RdId get() = RdId(3084157579881239308L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionModelWithId_Unknown {
            // Rebuilding an instance needs the unknown id and byte size that only
            // readUnknownInstance receives, so this path is not supported.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionModelWithId_Unknown)  {
            // Same order readUnknownInstance consumed: the actionId string first, then the
            // captured bytes with no length prefix.
            buffer.writeString(value.actionId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        // Only actionId is compared. Two unknown instances with the same actionId but different
        // unknownId or unknownBytes are equal, and hashCode matches this by hashing actionId
        // alone.
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ActionModelWithId_Unknown
        
        if (actionId != other.actionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionModelWithId_Unknown (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }
    
    // Produces the same text as print, rendered on a single line.
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
