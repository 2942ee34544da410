/*
 * Wraps an optional ConfigurationId so that its absence can be sent as a value of its own. The
 * companion's write passes the value to writeNullable, which records whether a value is present
 * and calls ConfigurationId.write only when it is. Read mirrors this with readNullable and
 * ConfigurationId.read, so a null written on one side comes back as null.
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

data class NullableConfigurationId (
    val value: ConfigurationId?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<NullableConfigurationId> {
        override val _type: KClass<NullableConfigurationId> = NullableConfigurationId::class
        override val id: RdId get() = RdId(-6164342353000581763)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NullableConfigurationId {
            // The lambda runs only when the presence marker says a value follows.
            val value = buffer.readNullable { ConfigurationId.read(ctx, buffer) }
            return NullableConfigurationId(value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NullableConfigurationId) {
            buffer.writeNullable(value.value) { ConfigurationId.write(ctx, buffer, it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NullableConfigurationId (")
        printer.indent {
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
