/*
 * Carries a pair of strings, raw and effective, over the rd protocol. The companion marshaller
 * writes raw and then effective, and read takes them back in that same order. print shows both
 * fields in an indented block.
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

data class RdNuGetConfigPathProperty (
    val raw: String,
    val effective: String
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetConfigPathProperty> {
        override val _type: KClass<RdNuGetConfigPathProperty> = RdNuGetConfigPathProperty::class
        /**
         * The getter builds the RdId from the same constant on every access, so the id never
         * changes between calls.
         */
        override val id: RdId get() = RdId(-2063356292366268282L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetConfigPathProperty  {
            // This order must match write: both fields are strings, so swapping them here would
            // exchange the values with no error.
            val raw = buffer.readString()
            val effective = buffer.readString()
            return RdNuGetConfigPathProperty(raw, effective)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetConfigPathProperty)  {
            buffer.writeString(value.raw)
            buffer.writeString(value.effective)
        }
        
        
    }
    /**
     * The output is the type name with "(", then one indented line for each field, then ")" with
     * no trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetConfigPathProperty (")
        printer.indent {
            print("raw = "); raw.print(printer); println()
            print("effective = "); effective.print(printer); println()
        }
        printer.print(")")
    }
}
