/*
 * Wraps a single hint string so the rd protocol can send it as one message. The companion
 * marshaller writes and reads that string, and equality, hashing and printing all depend on hint
 * alone.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class AddNextStepToAskAIRequest (
    val hint: String
) : IPrintable {
    
    companion object : IMarshaller<AddNextStepToAskAIRequest> {
        override val id: RdId get() = RdId(7349534300847858806L)
        
        override val _type: KClass<AddNextStepToAskAIRequest> = AddNextStepToAskAIRequest::class
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AddNextStepToAskAIRequest  {
            // With only one field there is no order to keep yet. Any added field must be read here
            // at the same position where write puts it.
            val hint = buffer.readString()
            return AddNextStepToAskAIRequest(hint)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AddNextStepToAskAIRequest)  {
            buffer.writeString(value.hint)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as AddNextStepToAskAIRequest
        
        if (hint != other.hint) return false
        
        return true
    }
    /**
     * With one field the result is 0*31 + hint.hashCode(), so it equals the string's own hash.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + hint.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("AddNextStepToAskAIRequest (")
        printer.indent {
            print("hint = "); hint.print(printer); println()
        }
        printer.print(")")
    }
}
