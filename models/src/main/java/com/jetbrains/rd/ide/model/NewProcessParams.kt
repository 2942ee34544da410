/*
 * Bundles two integer ports and four string links into a parameter record, with a companion
 * marshaller that writes and reads them on an rd buffer. As a data class, it gets equality,
 * hashing, copy and toString from Kotlin over all six fields, while print gives the indented
 * PrettyPrinter form. Read and write must stay in step: two ints, then four strings.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class NewProcessParams (
    val port: Int,
    val renderPort: Int,
    val controlFlowProtocolLink: String,
    val windowManagementProtocolLink: String,
    val riderAppModelProtocolLink: String,
    val riderBackgroundTasksProtocolLink: String
) : IPrintable {
    companion object : IMarshaller<NewProcessParams> {
        override val _type: KClass<NewProcessParams> = NewProcessParams::class
        
        override val id: RdId get() = RdId(-3379459155475030712L)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NewProcessParams {
            val port = buffer.readInt()
            val renderPort = buffer.readInt()
            val controlFlowProtocolLink = buffer.readString()
            val windowManagementProtocolLink = buffer.readString()
            val riderAppModelProtocolLink = buffer.readString()
            val riderBackgroundTasksProtocolLink = buffer.readString()
            return NewProcessParams(port, renderPort, controlFlowProtocolLink, windowManagementProtocolLink, riderAppModelProtocolLink, riderBackgroundTasksProtocolLink)
        }
        
        /**
         * Writes the six fields in the order read expects: port, renderPort, then the four links.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NewProcessParams)  {
            buffer.writeInt(value.port)
            buffer.writeInt(value.renderPort)
            buffer.writeString(value.controlFlowProtocolLink)
            buffer.writeString(value.windowManagementProtocolLink)
            buffer.writeString(value.riderAppModelProtocolLink)
            buffer.writeString(value.riderBackgroundTasksProtocolLink)
        }
        
        
    }
    /**
     * Lays the fields out one per line under an indent and closes with a parenthesis. Because this
     * is a data class that does not override toString, Kotlin's default toString is used, not this
     * layout.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("NewProcessParams (")
        printer.indent {
            print("port = "); port.print(printer); println()
            print("renderPort = "); renderPort.print(printer); println()
            print("controlFlowProtocolLink = "); controlFlowProtocolLink.print(printer); println()
            print("windowManagementProtocolLink = "); windowManagementProtocolLink.print(printer); println()
            print("riderAppModelProtocolLink = "); riderAppModelProtocolLink.print(printer); println()
            print("riderBackgroundTasksProtocolLink = "); riderBackgroundTasksProtocolLink.print(printer); println()
        }
        printer.print(")")
    }
}
