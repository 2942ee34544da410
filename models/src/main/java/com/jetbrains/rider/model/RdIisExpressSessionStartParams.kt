/*
 * Groups IIS Express start parameters and web application start parameters into the single
 * argument of the run session's `start` call. As a data class it gets value equality and `copy`.
 * Its marshaller writes the two nested structures back to back, with no id or length prefix, so
 * `read` depends on the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class RdIisExpressSessionStartParams (
    val iisExpressStartParameters: RdIisExpressStartParameters,
    val applicationStartParameters: RdWebApplicationStartParameters
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdIisExpressSessionStartParams> {
        override val _type: KClass<RdIisExpressSessionStartParams> = RdIisExpressSessionStartParams::class
        /**
         * Fixed identifier that the protocol matches to this marshaller on both sides.
         */
        override val id: RdId get() = RdId(5902595437724253140)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdIisExpressSessionStartParams  {
            // Reads the IIS Express part first, then the application part, mirroring `write`
            // below.
            val iisExpressStartParameters = RdIisExpressStartParameters.read(ctx, buffer)
            val applicationStartParameters = RdWebApplicationStartParameters.read(ctx, buffer)
            return RdIisExpressSessionStartParams(iisExpressStartParameters, applicationStartParameters)
        }
        
        /**
         * Delegates to each nested type's marshaller, and this order must match `read` or the
         * second structure would be decoded as the first.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdIisExpressSessionStartParams)  {
            RdIisExpressStartParameters.write(ctx, buffer, value.iisExpressStartParameters)
            RdWebApplicationStartParameters.write(ctx, buffer, value.applicationStartParameters)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints both nested parameter sets indented, each using its own `print`.
        printer.println("RdIisExpressSessionStartParams (")
        printer.indent {
            print("iisExpressStartParameters = "); iisExpressStartParameters.print(printer); println()
            print("applicationStartParameters = "); applicationStartParameters.print(printer); println()
        }
        printer.print(")")
    }
}
