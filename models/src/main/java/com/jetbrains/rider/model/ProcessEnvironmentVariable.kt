/*
 * Holds one environment variable as an immutable pair of key and value strings that the rd
 * framework can serialize and print. The companion marshaller writes the key before the value and
 * reads them back in that order, so the two strings are told apart only by their position in the
 * buffer. Print shows both fields indented inside parentheses.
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

data class ProcessEnvironmentVariable (
    val key: String,
    val value: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ProcessEnvironmentVariable> {
        override val _type: KClass<ProcessEnvironmentVariable> = ProcessEnvironmentVariable::class
        override val id: RdId get() = RdId(1001674761139281203)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProcessEnvironmentVariable  {
            // The read order mirrors write. Reversing these two lines would swap key and value
            // without any error, because both are plain strings.
            val key = buffer.readString()  // Read property of primitive type
            val value = buffer.readString()  // Read property of primitive type
            return ProcessEnvironmentVariable(key = key, value = value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProcessEnvironmentVariable) {
            buffer.writeString(value.key)  // Write property of primitive type
            buffer.writeString(value.value)  // Write property of primitive type
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ProcessEnvironmentVariable (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    
}
