/*
 * Defines an immutable request carrying an editor id and an optional completion session id. Its
 * companion marshaller writes editorId polymorphically and then sessionId as a nullable Int, and
 * read consumes the two in the same order. equals and hashCode both cover the two fields. toString
 * reuses print with a single-line printer.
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

class RiderTerminateCompletionSessionRequest (
    
    val editorId: TextControlId,
    val sessionId: Int?
) : RdRequest() {
    //companion
    
    companion object : IMarshaller<RiderTerminateCompletionSessionRequest> {
        override val _type: KClass<RiderTerminateCompletionSessionRequest> = RiderTerminateCompletionSessionRequest::class
        
        /**
         * Fixed identifier for this marshaller.
         */
        override val id: RdId get() = RdId(-9150261313021564881)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RiderTerminateCompletionSessionRequest  {
            // Read polymorphically, so the concrete TextControlId subtype is restored from the
            // stream rather than fixed to the declared type.
            val editorId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId)
            // Mirrors writeNullable in write: a null sessionId round-trips as null, and a present
            // one as its Int.
            val sessionId = buffer.readNullable { buffer.readInt() }
            return RiderTerminateCompletionSessionRequest(editorId, sessionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RiderTerminateCompletionSessionRequest)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
            buffer.writeNullable(value.sessionId) { buffer.writeInt(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass is never equal to this
        // class even when the fields match.
        if (other == null || other::class != this::class) return false
        
        other as RiderTerminateCompletionSessionRequest
        
        if (editorId != other.editorId) return false
        if (sessionId != other.sessionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + editorId.hashCode()
        // A null sessionId contributes 0. With an editorId hash of h and sessionId 5, the result
        // is (0*31+h)*31+5 = 31h+5, while a null sessionId gives 31h.
        __r = __r*31 + if (sessionId != null) sessionId.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RiderTerminateCompletionSessionRequest (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("sessionId = "); sessionId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // Builds the string through print on a single-line printer, so toString shows the same
        // fields as the indented form but on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
