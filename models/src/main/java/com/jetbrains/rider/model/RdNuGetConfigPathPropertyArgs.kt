/*
 * Sends a config file path that may be null, together with a required string value, over rd. The
 * marshaller writes the path into a nullable slot and then the value, and read uses the same
 * order. print lists both fields in an indented block, one per line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNuGetConfigPathPropertyArgs (
    val configFilePath: String?,
    val value: String
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetConfigPathPropertyArgs> {
        override val _type: KClass<RdNuGetConfigPathPropertyArgs> = RdNuGetConfigPathPropertyArgs::class
        override val id: RdId get() = RdId(-4203668191766078845L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetConfigPathPropertyArgs  {
            // readNullable reads a presence flag first and calls the lambda only when a value
            // follows, so a null path takes only the flag on the wire.
            val configFilePath = buffer.readNullable { buffer.readString() }
            val value = buffer.readString()
            return RdNuGetConfigPathPropertyArgs(configFilePath, value)
        }
        
        /**
         * The order must mirror read: the nullable path first, then the value. The value's type is
         * not nullable, so it goes straight to writeString.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetConfigPathPropertyArgs)  {
            buffer.writeNullable(value.configFilePath) { buffer.writeString(it) }
            buffer.writeString(value.value)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetConfigPathPropertyArgs (")
        printer.indent {
            // The print extension is also called on the nullable path, so this line appears
            // whether or not the path is null.
            print("configFilePath = "); configFilePath.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
