/*
 * A request to start a completion session. It carries the editor's `TextControlId`, an integer
 * session id and `CompletionTriggerParameters`. The marshaller writes the editor id with type
 * information, then the session id as an int, and then hands the parameters to their own
 * marshaller; `read` reverses this in the same order. Equality and hashing cover all three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RiderTriggerCompletionSessionRequest (
    val editorId: TextControlId,
    val sessionId: Int,
    val parameters: CompletionTriggerParameters
) : RdRequest() {
    
    companion object : IMarshaller<RiderTriggerCompletionSessionRequest> {
        override val id: RdId
            get() = RdId(3155675416911035590L)
        
        override val _type: KClass<RiderTriggerCompletionSessionRequest> = RiderTriggerCompletionSessionRequest::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RiderTriggerCompletionSessionRequest  {
            // The editor id is read polymorphically, so a concrete `TextControlId` subtype is
            // restored, and is then cast back to the base type.
            val editorId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId) as TextControlId
            val sessionId = buffer.readInt()
            // The parameters' layout is owned by `CompletionTriggerParameters`, so any change
            // there is picked up here without editing this file.
            val parameters = CompletionTriggerParameters.read(ctx, buffer)
            return RiderTriggerCompletionSessionRequest(editorId, sessionId, parameters)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RiderTriggerCompletionSessionRequest)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
            buffer.writeInt(value.sessionId)
            CompletionTriggerParameters.write(ctx, buffer, value.parameters)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact same class keeps equality symmetric between this class and any
        // subclass.
        if (other == null || other::class != this::class) return false
        
        other as RiderTriggerCompletionSessionRequest
        
        if (editorId != other.editorId) return false
        if (sessionId != other.sessionId) return false
        if (parameters != other.parameters) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // Each field's hash is folded in as `previous*31 + hash`, wrapping on Int overflow. For
        // example, field hashes 1, 2 and 3 give 1, then 33, then 1026.
        __r = __r*31 + editorId.hashCode()
        __r = __r*31 + sessionId.hashCode()
        __r = __r*31 + parameters.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RiderTriggerCompletionSessionRequest (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
            print("sessionId = "); sessionId.print(printer); println()
            print("parameters = "); parameters.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * `print` output is rendered on one line, so the result of `toString` is a compact form of the
     * three fields.
     */
    override fun toString() = PrettyPrinter().singleLine().let { print(it); it.toString() }
}
