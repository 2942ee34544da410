/*
 * Carries a compose file path and two flags across the rd protocol. The companion marshaller
 * writes the path and then the two booleans, and read takes them back in the same order to rebuild
 * the value. print gives an indented text form with one line per field.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdDockerComposeProperties (
    val path: String,
    val shouldGenerateRunConfiguration: Boolean,
    val shouldOpenFile: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdDockerComposeProperties> {
        /**
         * id is a getter, so each access builds a new RdId from the same fixed constant.
         */
        override val id: RdId get() = RdId(6239890185312067264)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdDockerComposeProperties> = RdDockerComposeProperties::class as KClass<RdDockerComposeProperties>
        
        /**
         * Fields carry no tags and are read by position, so read must take path, then
         * shouldGenerateRunConfiguration, then shouldOpenFile, exactly as write emits them.
         * Reordering only one side shifts every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDockerComposeProperties  {
            val path = buffer.readString()
            val shouldGenerateRunConfiguration = buffer.readBool()
            val shouldOpenFile = buffer.readBool()
            return RdDockerComposeProperties(path, shouldGenerateRunConfiguration, shouldOpenFile)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDockerComposeProperties)  {
            buffer.writeString(value.path)
            buffer.writeBool(value.shouldGenerateRunConfiguration)
            buffer.writeBool(value.shouldOpenFile)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDockerComposeProperties (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("shouldGenerateRunConfiguration = "); shouldGenerateRunConfiguration.print(printer); println()
            print("shouldOpenFile = "); shouldOpenFile.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller decides what follows
        // it.
        printer.print(")")
    }
}
