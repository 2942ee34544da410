/*
 * Carries one diagnostic as a module name and a message, both non-null strings, and marshals them
 * as two strings in a fixed order. read must take the fields in the same order write puts them;
 * swapping either side would silently exchange the two values without any error. equals and
 * hashCode work field by field, so only instances of exactly this class with equal strings match.
 * print renders an indented form over several lines.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class EncApplyDeltaDiagnostic (
    val moduleName: String,
    val message: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<EncApplyDeltaDiagnostic> {
        override val _type: KClass<EncApplyDeltaDiagnostic> = EncApplyDeltaDiagnostic::class
        
        override val id: RdId get() = RdId(2582405550170871448)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EncApplyDeltaDiagnostic  {
            // The order here mirrors write: moduleName first, then message.
            val moduleName = buffer.readString()
            val message = buffer.readString()
            return EncApplyDeltaDiagnostic(moduleName, message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EncApplyDeltaDiagnostic) {
            buffer.writeString(value.moduleName)
            buffer.writeString(value.message)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as EncApplyDeltaDiagnostic
        
        if (moduleName != other.moduleName) return false
        if (message != other.message) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the fold gives a*31 + b, where a is the hash of moduleName and b the
        // hash of message. For example, a = 2 and b = 5 give 2*31 + 5 = 67.
        __r = __r*31 + moduleName.hashCode()
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("EncApplyDeltaDiagnostic (")
        printer.indent {
            print("moduleName = "); moduleName.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
}
