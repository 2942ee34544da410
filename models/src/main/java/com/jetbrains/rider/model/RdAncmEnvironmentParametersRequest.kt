/*
 * Wraps a single ASP.NET Core module version as a request payload, and the marshaller puts only
 * that enum value on the wire. As a data class it takes equals, hashCode and the generated
 * toString from that one field. print supplies an indented multi-line form for pretty printing.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAncmEnvironmentParametersRequest (
    val aspNetCoreModuleVersion: RdAspNetCoreModuleVersion
) : IPrintable {
    
    companion object : IMarshaller<RdAncmEnvironmentParametersRequest> {
        override val _type: KClass<RdAncmEnvironmentParametersRequest> = RdAncmEnvironmentParametersRequest::class
        override val id: RdId get() = RdId(-4011629798912605650)
    
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAncmEnvironmentParametersRequest  {
            // The request's only content is the enum, so reading it fully rebuilds the request.
            // The enum's declaration order must match on both sides.
            val aspNetCoreModuleVersion = buffer.readEnum<RdAspNetCoreModuleVersion>()
            return RdAncmEnvironmentParametersRequest(aspNetCoreModuleVersion)
        }
    
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAncmEnvironmentParametersRequest)  {
            // Writes only the enum, mirroring read. Adding a field here would also need a matching
            // read step in the same position.
            buffer.writeEnum(value.aspNetCoreModuleVersion)
        }
        
        
    }
    /**
     * Prints the type name, then one indented line with the version, then a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAncmEnvironmentParametersRequest (")
        printer.indent {
            print("aspNetCoreModuleVersion = "); aspNetCoreModuleVersion.print(printer); println()
        }
        printer.print(")")
    }
}
