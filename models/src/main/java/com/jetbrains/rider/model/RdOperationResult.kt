/*
 * Reports the outcome of an operation as a success flag plus an optional error message, in a form
 * the rd framework can serialize. The companion object marshals the two fields as a boolean
 * followed by a nullable string, and print formats them for diagnostics. For example,
 * RdOperationResult(false, "x") is written as false and then a present "x", and read returns an
 * equal instance.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdOperationResult (
    val success: Boolean,
    val error: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdOperationResult> {
        override val _type: KClass<RdOperationResult> = RdOperationResult::class
        
        /**
         * Fixed identifier the framework uses to select this marshaller; it is rebuilt on each
         * access with the same value.
         */
        override val id: RdId get() = RdId(8454171289417279487)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdOperationResult  {
            // The flag is read first because write emits it first; the two methods must keep the
            // same order.
            val success = buffer.readBool()
            // A result with success = true and error = null round-trips with error still null, not
            // an empty string.
            val error = buffer.readNullable { buffer.readString() }
            return RdOperationResult(success, error)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdOperationResult)  {
            buffer.writeBool(value.success)
            buffer.writeNullable(value.error) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdOperationResult (")
        printer.indent {
            print("success = "); success.print(printer); println()
            print("error = "); error.print(printer); println()
        }
        printer.print(")")
    }
}
