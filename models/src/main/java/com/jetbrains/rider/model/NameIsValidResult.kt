/*
 * Carries a single yes/no answer between processes. The companion marshaller writes the flag as
 * one boolean and reads it back from the same position. The print method renders it as an indented
 * block for diagnostics.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class NameIsValidResult (
    val valid: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<NameIsValidResult> {
        override val _type: KClass<NameIsValidResult> = NameIsValidResult::class
        /**
         * Declared with a getter, so every access constructs a new RdId from the same constant
         * rather than storing one.
         */
        override val id: RdId get() = RdId(-3421352761181770991L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NameIsValidResult  {
            val valid = buffer.readBool()
            return NameIsValidResult(valid)
        }
        
        /**
         * Write must emit exactly what read consumes, so adding a field means changing both
         * methods in the same order.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NameIsValidResult)  {
            buffer.writeBool(value.valid)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NameIsValidResult (")
        printer.indent {
            print("valid = "); valid.print(printer); println()
        }
        printer.print(")")
    }
}
