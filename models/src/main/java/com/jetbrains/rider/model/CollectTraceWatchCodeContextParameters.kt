/*
 * Carries the inputs for gathering code context around trace watches: a list of per-block trace
 * parameters and a token limit. The companion marshaller writes the list first, passing each
 * element to CodeTraceParameters' own marshaller, and then writes the limit as an int. read
 * restores them in the same order. print gives an indented dump, with the list rendered by the rd
 * print helper.
 */
package com.jetbrains.rider.model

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

data class CollectTraceWatchCodeContextParameters (
    val traceBlocksParams: List<CodeTraceParameters>,
    val tokenLimit: Int
) : IPrintable {
    
    companion object : IMarshaller<CollectTraceWatchCodeContextParameters> {
        override val _type: KClass<CollectTraceWatchCodeContextParameters> = CollectTraceWatchCodeContextParameters::class
        override val id: RdId get() = RdId(-774052900829673077)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CollectTraceWatchCodeContextParameters  {
            // readList calls the lambda once per element and hands each one to
            // CodeTraceParameters, so that type's marshaller decodes its nested structure.
            val traceBlocksParams = buffer.readList { CodeTraceParameters.read(ctx, buffer) }
            val tokenLimit = buffer.readInt()
            return CollectTraceWatchCodeContextParameters(traceBlocksParams, tokenLimit)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CollectTraceWatchCodeContextParameters)  {
            buffer.writeList(value.traceBlocksParams) { v -> CodeTraceParameters.write(ctx, buffer, v) }
            // The limit comes after the list, so read must consume the whole list before this int.
            // Changing the order on one side only would misread the limit.
            buffer.writeInt(value.tokenLimit)
        }
        
        
    }
    /**
     * Each field goes on its own indented line, and the output closes with ")" and no newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("CollectTraceWatchCodeContextParameters (")
        printer.indent {
            print("traceBlocksParams = "); traceBlocksParams.print(printer); println()
            print("tokenLimit = "); tokenLimit.print(printer); println()
        }
        printer.print(")")
    }
}
