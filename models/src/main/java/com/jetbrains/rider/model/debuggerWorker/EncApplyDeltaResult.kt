/*
 * Wraps a list of EncApplyDeltaDiagnostic values. Marshalling passes each element to that type's
 * companion marshaller, so one element on the wire is exactly what EncApplyDeltaDiagnostic.write
 * produces. The readList and writeList helpers handle how elements are framed, and an empty list
 * is an allowed value. Equality and hashing defer to the List itself, so the order of diagnostics
 * counts.
 */
package com.jetbrains.rider.model.debuggerWorker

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

data class EncApplyDeltaResult (
    val diagnostics: List<EncApplyDeltaDiagnostic>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<EncApplyDeltaResult> {
        override val _type: KClass<EncApplyDeltaResult> = EncApplyDeltaResult::class
        
        override val id: RdId get() = RdId(-3075489886796733554)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EncApplyDeltaResult  {
            // The same ctx is passed down to every element read, just as write passes it to every
            // element write, so the two sides stay symmetric.
            val diagnostics = buffer.readList { EncApplyDeltaDiagnostic.read(ctx, buffer) }
            return EncApplyDeltaResult(diagnostics)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EncApplyDeltaResult) {
            // The lambda runs once per element, in list order; that order is the order read
            // rebuilds.
            buffer.writeList(value.diagnostics) { v -> EncApplyDeltaDiagnostic.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as EncApplyDeltaResult
        
        // List equality compares elements pairwise and in order, so the same diagnostics in a
        // different order make two results unequal.
        if (diagnostics != other.diagnostics) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Since __r starts at 0, the result is exactly diagnostics.hashCode().
        __r = __r*31 + diagnostics.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("EncApplyDeltaResult (")
        printer.indent {
            print("diagnostics = "); diagnostics.print(printer); println()
        }
        printer.print(")")
    }
}
