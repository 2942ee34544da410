/*
 * Holds a list of carets together with the id of the primary one and a document version, and
 * serializes the whole snapshot for the rd protocol. write emits the primary id first, then the
 * caret list (each element through RdCaret's marshaller), then the version. read consumes the same
 * sequence, so the two methods must stay aligned step for step. Equality and hashing cover all
 * three fields, and the list is compared position by position.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdCaretState (
    val primaryCaretId: RdCaretId,
    val carets: List<RdCaret>,
    val documentVersion: RdDocumentVersion
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdCaretState> {
        override val _type: KClass<RdCaretState> = RdCaretState::class
        override val id: RdId get() = RdId(-1313835832931366317)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCaretState {
            val primaryCaretId = RdCaretId.read(ctx, buffer)
            // The lambda runs once per list element and reads one whole RdCaret each time. The
            // list framing itself comes from the buffer helper that pairs with writeList below.
            val carets = buffer.readList { RdCaret.read(ctx, buffer) }
            val documentVersion = RdDocumentVersion.read(ctx, buffer)
            return RdCaretState(primaryCaretId, carets, documentVersion)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCaretState)  {
            RdCaretId.write(ctx, buffer, value.primaryCaretId)
            buffer.writeList(value.carets) { v -> RdCaret.write(ctx, buffer, v) }
            RdDocumentVersion.write(ctx, buffer, value.documentVersion)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdCaretState
        
        if (primaryCaretId != other.primaryCaretId) return false
        // List equality depends on order, so the same carets listed in a different order make two
        // states unequal and also give them different hashes.
        if (carets != other.carets) return false
        if (documentVersion != other.documentVersion) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + primaryCaretId.hashCode()
        __r = __r*31 + carets.hashCode()
        __r = __r*31 + documentVersion.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCaretState (")
        printer.indent {
            print("primaryCaretId = "); primaryCaretId.print(printer); println()
            print("carets = "); carets.print(printer); println()
            print("documentVersion = "); documentVersion.print(printer); println()
        }
        printer.print(")")
    }
}
