/*
 * Holds a TextControlId whose concrete derived type was not recognized when read, along with the
 * peer's type id and the undecoded remainder of its payload. It is built by
 * TextControlId.readUnknownInstance, and its own read always throws. write re-emits documentId,
 * tabIndex, kind, clientId and the nullable projectId, then the raw bytes. That is the same order
 * readUnknownInstance consumes, so a round trip reproduces the known fields followed by the
 * preserved tail.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class TextControlId_Unknown (
    documentId: RdDocumentId, 
    tabIndex: Int, 
    kind: TextControlLocation, 
    clientId: String, 
    projectId: RdProjectId?, 
    _unknownId: RdId, 
    val unknownBytes: ByteArray
) : TextControlId(documentId, tabIndex, kind, clientId, projectId), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<TextControlId_Unknown> {
        override val _type: KClass<TextControlId_Unknown> = TextControlId_Unknown::class
        /**
         * This marshaller's own type id, distinct from the one TextControlId's companion uses.
         */
        override val id: RdId get() = RdId(3310529501473022531)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextControlId_Unknown  {
            // Instances come from readUnknownInstance, which has the unknown id and the object
            // size; a plain read has neither.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlId_Unknown)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            buffer.writeInt(value.tabIndex)
            buffer.writeInt(value.kind.ordinal)
            val clientId_id__ = value.clientId
            // Client id uses the Protocol intern root when present: the intern id goes first, and
            // the full string follows only if that id is invalid.
            val clientId_id = ctx.internRoots["Protocol"]
            if (clientId_id == null) buffer.writeString(clientId_id__)
            else {
                val bufferId = clientId_id.intern(clientId_id__)
                buffer.writeInternId(bufferId)
                if (!bufferId.isValid) buffer.writeString(clientId_id__)
            }
            // writeNullable emits the presence flag, then the project id through the same intern
            // scheme as clientId.
            buffer.writeNullable(value.projectId) {
                val __name__id = ctx.internRoots["Protocol"]
                if (__name__id == null) RdProjectId.write(ctx, buffer, it)
                else {
                    val bufferId = __name__id.intern(it)
                    buffer.writeInternId(bufferId)
                    if (!bufferId.isValid) RdProjectId.write(ctx, buffer, it)
                }
            }
            // Written verbatim, and readUnknownInstance sizes the matching read from the object
            // size rather than from a prefix.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //fields
    private val _unknownId: RdId = _unknownId
    /**
     * Exposes the stored peer type id through IUnknownInstance.
     */
    override val unknownId: RdId 
        get() = _unknownId
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares only the five inherited fields, and the hash below uses the same ones, so
        // unknownId and unknownBytes do not take part.
        if (other == null || other::class != this::class) return false
        
        other as TextControlId_Unknown
        
        if (documentId != other.documentId) return false
        if (tabIndex != other.tabIndex) return false
        if (kind != other.kind) return false
        if (clientId != other.clientId) return false
        if (projectId != other.projectId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + documentId.hashCode()
        __r = __r*31 + tabIndex.hashCode()
        __r = __r*31 + kind.hashCode()
        __r = __r*31 + clientId.hashCode()
        __r = __r*31 + if (projectId != null) projectId.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TextControlId_Unknown (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("tabIndex = "); tabIndex.print(printer); println()
            print("kind = "); kind.print(printer); println()
            print("clientId = "); clientId.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders the same print output on a single line.
     */
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
