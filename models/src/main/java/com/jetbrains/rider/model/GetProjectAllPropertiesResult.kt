/*
 * Holds the answer to a property query: the configuration and platform it was evaluated for and a
 * list of property values, serialized by the companion marshaller. read and write hand the nested
 * ConfigurationAndPlatform and each ProjectPropertyValue to those types' own marshallers, always
 * configuration first and then the list, so the field order must match in both methods.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GetProjectAllPropertiesResult (
    val projectConfiguration: ConfigurationAndPlatform,
    val properties: List<ProjectPropertyValue>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GetProjectAllPropertiesResult> {
        override val id: RdId get() = RdId(-2200337399789490245)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<GetProjectAllPropertiesResult> = GetProjectAllPropertiesResult::class as KClass<GetProjectAllPropertiesResult>
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetProjectAllPropertiesResult {
            val projectConfiguration = ConfigurationAndPlatform.read(ctx, buffer)
            // readList calls the lambda once per stored element, each call delegating to
            // ProjectPropertyValue.read on the same buffer, so an empty list written by write
            // reads back as an empty list.
            val properties = buffer.readList { ProjectPropertyValue.read(ctx, buffer) }
            return GetProjectAllPropertiesResult(projectConfiguration, properties)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetProjectAllPropertiesResult)  {
            ConfigurationAndPlatform.write(ctx, buffer, value.projectConfiguration)
            buffer.writeList(value.properties) { v -> ProjectPropertyValue.write(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GetProjectAllPropertiesResult (")
        printer.indent {
            // Nested values receive the same printer, so their own output lands inside this
            // indented block.
            print("projectConfiguration = "); projectConfiguration.print(printer); println()
            print("properties = "); properties.print(printer); println()
        }
        printer.print(")")
    }
}
