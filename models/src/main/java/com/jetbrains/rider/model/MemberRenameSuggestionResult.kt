/*
 * Holds one string reply and carries it over the rd protocol through the companion marshaller,
 * which writes and reads modelResponse under a fixed RdId. equals, hashCode and print give the
 * reply value semantics and a readable dump.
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

data class MemberRenameSuggestionResult (
    val modelResponse: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<MemberRenameSuggestionResult> {
        override val _type: KClass<MemberRenameSuggestionResult> = MemberRenameSuggestionResult::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-8227180886188090484L)
        
        /**
         * read has to consume fields in the order write emits them; here that is a single string.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MemberRenameSuggestionResult  {
            val modelResponse = buffer.readString()
            return MemberRenameSuggestionResult(modelResponse)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MemberRenameSuggestionResult)  {
            buffer.writeString(value.modelResponse)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        return modelResponse == (other as MemberRenameSuggestionResult).modelResponse
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Starts at 0 and folds each field in with factor 31; with one field the result equals
        // modelResponse.hashCode().
        var __r = 0
        __r = __r*31 + modelResponse.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MemberRenameSuggestionResult (")
        printer.indent {
            print("modelResponse = "); modelResponse.print(printer); println()
        }
        printer.print(")")
    }
}
