/*
 * Carries a run configuration as a project file path, a target framework and an optional runtime
 * identifier, and serves as its own marshaller through the companion object. write emits the three
 * fields in declaration order, and read consumes them in that same order to rebuild the value, so
 * the two methods must change together. print renders the fields as an indented, labelled block.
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

data class RdRunConfiguration (
    val projectFilePath: String,
    val targetFramework: String,
    val runtimeIdentifier: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdRunConfiguration> {
        override val _type: KClass<RdRunConfiguration> = RdRunConfiguration::class
        /**
         * Fixed identifier for this type; the getter builds a fresh RdId on each access.
         */
        override val id: RdId get() = RdId(8593665603227242480)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRunConfiguration  {
            // Fields carry no names on the wire, so this order must mirror write exactly.
            val projectFilePath = buffer.readString()
            val targetFramework = buffer.readString()
            // Only this field may be absent; the nullable wrapper lets a null passed to write come
            // back as null rather than as a string.
            val runtimeIdentifier = buffer.readNullable { buffer.readString() }
            return RdRunConfiguration(projectFilePath, targetFramework, runtimeIdentifier)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRunConfiguration)  {
            buffer.writeString(value.projectFilePath)
            buffer.writeString(value.targetFramework)
            buffer.writeNullable(value.runtimeIdentifier) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRunConfiguration (")
        printer.indent {
            print("projectFilePath = "); projectFilePath.print(printer); println()
            print("targetFramework = "); targetFramework.print(printer); println()
            print("runtimeIdentifier = "); runtimeIdentifier.print(printer); println()
        }
        printer.print(")")
    }
}
