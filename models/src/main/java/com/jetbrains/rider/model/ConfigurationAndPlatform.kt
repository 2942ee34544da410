/*
 * Carries a configuration name paired with a platform name across the rd protocol and renders it
 * for debugging. The companion object is the marshaller: write emits the two strings, and read
 * consumes them in the same order to rebuild the value. print gives a multi-line, indented form.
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

/**
 * Name of a project configuration together with its platform.
 */
data class ConfigurationAndPlatform (
    val configuration : String,
    val platform : String
) : IPrintable {
    
    companion object : IMarshaller<ConfigurationAndPlatform> {
        override val _type: KClass<ConfigurationAndPlatform> = ConfigurationAndPlatform::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(4807866685386651591L)
        
        /**
         * Reads configuration before platform, mirroring write; if the two orders differed, the
         * strings would be swapped on the receiving side.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConfigurationAndPlatform  {
            val configuration = buffer.readString()
            val platform = buffer.readString()
            return ConfigurationAndPlatform(configuration, platform)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConfigurationAndPlatform)  {
            buffer.writeString(value.configuration)
            buffer.writeString(value.platform)
        }
        
        
    }
    /**
     * The output is a header line, then one indented line per field, then a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("ConfigurationAndPlatform (")
        printer.indent {
            print("configuration = "); configuration.print(printer); println()
            print("platform = "); platform.print(printer); println()
        }
        printer.print(")")
    }
}
