/*
 * Bundles a list of `SolutionAnalysisError` entries with an `ignore` flag and moves them together
 * over an rd protocol connection. The companion marshaller hands each list element to
 * `SolutionAnalysisError`'s own companion `read`/`write`, so this record's wire layout embeds that
 * type's layout. The list goes first and the boolean after it. `equals`/`hashCode` are built from
 * both fields.
 */
package com.jetbrains.rider.model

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

data class SolutionAnalysisIgnore (
    val issues: List<SolutionAnalysisError>,
    val ignore: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SolutionAnalysisIgnore> {
        override val _type: KClass<SolutionAnalysisIgnore> = SolutionAnalysisIgnore::class
        override val id: RdId get() = RdId(598735729948108186L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SolutionAnalysisIgnore  {
            // Each element is decoded by `SolutionAnalysisError.read` with the same `ctx` and
            // buffer. The whole list must be consumed before the flag that follows it can be read.
            val issues = buffer.readList { com.jetbrains.rider.model.SolutionAnalysisError.read(ctx, buffer) }
            val ignore = buffer.readBool()
            return SolutionAnalysisIgnore(issues, ignore)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SolutionAnalysisIgnore)  {
            // Writes the list and then the boolean, the order `read` expects. Elements are
            // serialized one by one through `SolutionAnalysisError.write`.
            buffer.writeList(value.issues) { v -> com.jetbrains.rider.model.SolutionAnalysisError.write(ctx, buffer, v) }
            buffer.writeBool(value.ignore)
        }
        
        
    }
    //methods
    override fun print(printer: PrettyPrinter)  {
        printer.println("SolutionAnalysisIgnore (")
        printer.indent {
            print("issues = "); issues.print(printer); println()
            print("ignore = "); ignore.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        
        if (other == null || other::class != this::class) return false
        
        other as SolutionAnalysisIgnore
        
        // List inequality checks size and then each element in order with its own `equals`, so the
        // same issues in a different order count as different.
        if (issues != other.issues) return false
        if (ignore != other.ignore) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // `List.hashCode` mixes element hashes in order, matching the ordered comparison done in
        // `equals`.
        __r = __r*31 + issues.hashCode()
        __r = __r*31 + ignore.hashCode()
        return __r
    }
}
