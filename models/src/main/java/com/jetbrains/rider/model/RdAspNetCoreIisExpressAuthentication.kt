/*
 * Holds two optional flags for anonymous and Windows authentication and moves them across an rd
 * buffer through the companion marshaller. Its read and write must agree on field order and on how
 * a missing value is encoded. The print override renders the same fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAspNetCoreIisExpressAuthentication (
    val anonymous: Boolean?,
    val windows: Boolean?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdAspNetCoreIisExpressAuthentication> {
        override val _type: KClass<RdAspNetCoreIisExpressAuthentication> = RdAspNetCoreIisExpressAuthentication::class
        /**
         * Each access builds a new RdId from the same constant, so callers always see one value.
         */
        override val id: RdId get() = RdId(447321455087447448)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAspNetCoreIisExpressAuthentication {
            // Kotlin evaluates constructor arguments left to right, so anonymous is decoded before
            // windows. A false presence boolean yields null, and then no value byte is consumed.
            return RdAspNetCoreIisExpressAuthentication (
                if (buffer.readBoolean()) buffer.readBool() else null,
                if (buffer.readBoolean()) buffer.readBool() else null
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAspNetCoreIisExpressAuthentication)  {
            // writeNullable covers the null case, so each field gets the layout that read expects:
            // a presence flag, then the Boolean only when the value is present.
            buffer.writeNullable(value.anonymous) { buffer.writeBool(it)}
            buffer.writeNullable(value.windows) { buffer.writeBool(it)}
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAspNetCoreIisExpressAuthentication (")
        printer.indent {
            print("anonymous = "); anonymous.print(printer); println()
            print("windows = "); windows.print(printer); println()
        }
        printer.print(")")
    }
}
