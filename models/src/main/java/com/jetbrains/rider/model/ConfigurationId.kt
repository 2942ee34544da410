/*
 * Wraps a UUID as a typed configuration identifier that can travel over the rd protocol. The
 * companion marshaller writes and reads the single GUID field. Other marshallers, such as the one
 * for ConfigurationView, call read and write directly to embed an id inline within their own data.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

data class ConfigurationId (
    val id : UUID
) : IPrintable {
    
    companion object : IMarshaller<ConfigurationId> {
        override val _type: KClass<ConfigurationId> = ConfigurationId::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(1530526666811525150L)
        
        /**
         * Consumes exactly one GUID, so a caller embedding this value continues reading the next
         * field right after it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConfigurationId  {
            val id = buffer.readGuid()
            return ConfigurationId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConfigurationId)  {
            buffer.writeGuid(value.id)
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("ConfigurationId (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
}
