/*
 * Pairs an optional RdExpandProjectTemplateInfo with an optional error message as one serializable
 * value. The companion marshaller writes each field behind a presence flag, so read rebuilds nulls
 * exactly. When info is present, its body is encoded inline by RdExpandProjectTemplateInfo's own
 * marshaller. Nothing here forces exactly one of the two fields to be set, so both or neither may
 * be present.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdExpandProjectTemplateResult (
    val info: RdExpandProjectTemplateInfo?,
    val errorMessage: String?
) : IPrintable {
    
    /**
     * Read and write must handle info first and errorMessage second, each preceded by its boolean
     * flag.
     */
    companion object : IMarshaller<RdExpandProjectTemplateResult> {
        override val _type: KClass<RdExpandProjectTemplateResult> = RdExpandProjectTemplateResult::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(161736336019038545)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExpandProjectTemplateResult  {
            // When the flag is true, the whole nested info record is read from the same buffer
            // before the error message flag.
            val info = if (buffer.readBoolean()) RdExpandProjectTemplateInfo.read(ctx, buffer) else null
            val errorMessage = if (buffer.readBoolean()) buffer.readString() else null
            return RdExpandProjectTemplateResult(info, errorMessage)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExpandProjectTemplateResult)  {
            // A null value writes only the false flag. Otherwise the flag is followed by the full
            // nested encoding.
            buffer.writeNullable(value.info) { RdExpandProjectTemplateInfo.write(ctx, buffer, it) }
            buffer.writeNullable(value.errorMessage) { buffer.writeString(it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Both fields are then compared with ==, which treats two nulls as equal.
        if (other == null || other::class != this::class) return false
        
        other as RdExpandProjectTemplateResult
        
        if (info != other.info) return false
        if (errorMessage != other.errorMessage) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        // A null field contributes 0. For example, with both fields null, result is 0*31+0 and
        // then 0*31+0, which gives 0.
        result = result*31 + if (info != null) info.hashCode() else 0
        result = result*31 + if (errorMessage != null) errorMessage.hashCode() else 0
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdExpandProjectTemplateResult (")
        // Null fields are passed to print as they are, so a missing value still gets its own
        // labelled line.
        printer.indent {
            print("info = "); info.print(printer); println()
            print("errorMessage = "); errorMessage.print(printer); println()
        }
        printer.print(")")
    }
}
