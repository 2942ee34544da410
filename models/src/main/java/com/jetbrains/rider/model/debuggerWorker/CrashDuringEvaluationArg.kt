/*
 * Wraps a single non-null string, methodTitle, and converts it to and from an rd buffer as that
 * one string. The companion's read and write each handle only this field, so they stay symmetric.
 * equals, hashCode and print likewise cover only methodTitle.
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

/**
 * As a data class it also gets generated copy, component1 and toString, because only equals,
 * hashCode and print are written out here.
 */
data class CrashDuringEvaluationArg (
    val methodTitle: String
)  : IPrintable {
    
    companion object : IMarshaller<CrashDuringEvaluationArg> {
        override val _type: KClass<CrashDuringEvaluationArg> = CrashDuringEvaluationArg::class
        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override val id: RdId get() = RdId(-6908759022009158459L)
        
        /**
         * The string is read with no null wrapper, so write must always supply a value, which the
         * non-null type guarantees.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrashDuringEvaluationArg {
            val methodTitle = buffer.readString()
            return CrashDuringEvaluationArg(methodTitle)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrashDuringEvaluationArg) {
            buffer.writeString(value.methodTitle)
        }
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CrashDuringEvaluationArg
        
        if (methodTitle != other.methodTitle) return false
        
        return true
    }
    /**
     * Starting from 0, the single step gives 0*31 + methodTitle.hashCode(), so the result equals
     * the string's own hash.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + methodTitle.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("CrashDuringEvaluationArg (")
        printer.indent {
            print("methodTitle = "); methodTitle.print(printer); println()
        }
        printer.print(")")
    }
}
