/*
 * Identifies a document by the project it belongs to plus an integer within that project, as a
 * subtype of RdDocumentId that can cross the protocol. Serialization nests the project id: write
 * hands projectId to RdProjectId's own writer before the int, and read mirrors that order.
 * Equality and hashing combine both fields, and toString reuses print through a single-line
 * printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdFrontendDocumentId (
    val projectId: RdProjectId,
    val id: Int
) : RdDocumentId() {
    //companion
    
    companion object : IMarshaller<RdFrontendDocumentId> {
        override val _type: KClass<RdFrontendDocumentId> = RdFrontendDocumentId::class
        
        override val id: RdId get() = RdId(729042251818813901L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFrontendDocumentId  {
            // The project id is read by its own marshaller first, so any change to its encoding
            // moves where this int starts in the buffer.
            val projectId = RdProjectId.read(ctx, buffer)
            val id = buffer.readInt()
            return RdFrontendDocumentId(projectId, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFrontendDocumentId)  {
            RdProjectId.write(ctx, buffer, value.projectId)
            buffer.writeInt(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because the class check is exact, a plain RdDocumentId or another subtype never compares
        // equal, even when its fields match.
        if (other?.javaClass != javaClass) return false
        
        other as RdFrontendDocumentId
        
        if (projectId != other.projectId) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + projectId.hashCode()
        // For example, a project id hashing to 7 with id 3 gives 7*31 + 3 = 220.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFrontendDocumentId (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    //single-line pretty print
    override fun toString(): String  {
        // The single-line printer lets toString reuse print's field layout on one line instead of
        // the indented multi-line form.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
