/*
 * Holds a TfmDefinition and a DotnetAssemblyDetails together as one value. The companion
 * marshaller writes and reads the two fields in a fixed order. print renders the value as indented
 * text, and each nested value prints itself through the same printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class RdProjectDebugModePropertiesResponse(
        val tfmDefinition: TfmDefinition,
        val dotnetAssemblyDetails: DotnetAssemblyDetails
) : IPrintable {
    
    companion object : IMarshaller<RdProjectDebugModePropertiesResponse> {
        override val _type: KClass<RdProjectDebugModePropertiesResponse> = RdProjectDebugModePropertiesResponse::class
        override val id: RdId get() = RdId(6549305029377663350)
        
        
        /**
         * Reads the fields in exactly the order write emits them. If either side alone were
         * reordered, each nested reader would consume the other's bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectDebugModePropertiesResponse  {
            val tfmDefinition = TfmDefinition.read(ctx, buffer)
            val dotnetAssemblyDetails = DotnetAssemblyDetails.read(ctx, buffer)
            return RdProjectDebugModePropertiesResponse(tfmDefinition, dotnetAssemblyDetails)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectDebugModePropertiesResponse)  {
            TfmDefinition.write(ctx, buffer, value.tfmDefinition)
            DotnetAssemblyDetails.write(ctx, buffer, value.dotnetAssemblyDetails)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectDebugModePropertiesResponse (")
        // Each field goes on its own line inside the indent block, and the closing parenthesis
        // comes after the block at the outer indentation level.
        printer.indent {
            print("tfmDefinition = "); tfmDefinition.print(printer); println()
            print("dotnetAssemblyDetails = "); dotnetAssemblyDetails.print(printer); println()
        }
        printer.print(")")
    }
}
