/*
 * Wraps a list of BackendHotReloadApplyDeltaDiagnostic values into one value sent over the rd
 * protocol. The marshaller writes the list with each element encoded by that type's own marshaller
 * and reads it back the same way. Equality, hashing and printing depend only on that list.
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

data class BackendApplyDeltaResult (
    val diagnostics: List<BackendHotReloadApplyDeltaDiagnostic>
 ) : IPrintable {
    //companion
    
    companion object : IMarshaller<BackendApplyDeltaResult> {
        override val id: RdId get() = RdId(-9084091532713251128)
        
        override val _type: KClass<BackendApplyDeltaResult> = BackendApplyDeltaResult::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendApplyDeltaResult  {
            // An empty diagnostics list is read back as an empty list, never null, because the
            // field is non-nullable.
            val diagnostics = buffer.readList { BackendHotReloadApplyDeltaDiagnostic.read(ctx, buffer) }
            return BackendApplyDeltaResult(diagnostics)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendApplyDeltaResult)  {
            buffer.writeList(value.diagnostics) { v -> BackendHotReloadApplyDeltaDiagnostic.write(ctx, buffer, v)}
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as BackendApplyDeltaResult
        
        // List equality compares elements in order, so the same diagnostics in a different order
        // make two results unequal.
        if (diagnostics != other.diagnostics) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Starting from 0, the result equals diagnostics.hashCode(); for example, an empty list
        // yields 1, the standard hash of an empty List.
        result = result*31 + diagnostics.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BackendApplyDeltaResult (")
        printer.indent {
            print("diagnostics = "); diagnostics.print(printer); println()
        }
        printer.print(")")
    }
}
