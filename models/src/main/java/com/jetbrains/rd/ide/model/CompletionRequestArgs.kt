/*
 * Carries the arguments of a completion request, a list of data-context entries plus a direct-call
 * flag, and serializes them as the list followed by the boolean. Each list element is written
 * polymorphically through the context's serializer registry, so the reader can rebuild the
 * concrete RdDataConstant subtype of each entry. read() must follow the same order as write().
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CompletionRequestArgs (
    val dataContext: List<RdDataConstant>,
    val isDirectCall: Boolean
) : IPrintable {
    
    companion object : IMarshaller<CompletionRequestArgs> {
        override val _type: KClass<CompletionRequestArgs> = CompletionRequestArgs::class
        override val id: RdId get() = RdId(1693516247929226301)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionRequestArgs {
            // readList calls the lambda once per stored element, so an empty list writes and reads
            // no entries, and each entry is decoded with RdDataConstant as its declared type.
            val dataContext_ = buffer.readList { ctx.serializers.readPolymorphic<RdDataConstant>(ctx, buffer, RdDataConstant) }
            val isDirectCall_ = buffer.readBool()
            return CompletionRequestArgs(dataContext_, isDirectCall_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionRequestArgs)  {
            // Each entry goes through writePolymorphic rather than one fixed marshaller, because
            // the list can hold different RdDataConstant subtypes.
            buffer.writeList(value.dataContext) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeBool(value.isDirectCall)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CompletionRequestArgs
        
        // List equality compares entries pairwise in order, so the same constants in a different
        // order make two args unequal.
        if (dataContext != other.dataContext) return false
        if (isDirectCall != other.isDirectCall) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // The list's hash also depends on element order, which keeps hashCode consistent with
        // equals.
        __r = __r*31 + dataContext.hashCode()
        __r = __r*31 + isDirectCall.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CompletionRequestArgs (")
        printer.indent {
            print("dataContext = "); dataContext.print(printer); println()
            print("isDirectCall = "); isDirectCall.print(printer); println()
        }
        printer.print(")")
    }
}
