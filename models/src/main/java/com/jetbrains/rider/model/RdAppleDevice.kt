/*
 * Holds the name, architecture, model, OS and OS version of an Apple device as five strings that
 * can be sent through the rd framework and printed for debugging. The companion object is the
 * marshaller: write puts the strings into the buffer in declaration order and read takes them back
 * in that same order, so changing the order in one without the other would put values into the
 * wrong fields. Equality, hashing and copying come from the data class, while print lays the
 * fields out as an indented block.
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

data class RdAppleDevice (
    val name: String,
    val architecture: String,
    val model: String,
    val os: String,
    val osVersion: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdAppleDevice> {
        override val _type: KClass<RdAppleDevice> = RdAppleDevice::class
        /**
         * The getter builds a new RdId from the same fixed number on each access, so the id never
         * changes at runtime.
         */
        override val id: RdId get() = RdId(-3836666862643810453)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAppleDevice  {
            // These five reads mirror the writes below exactly; the buffer holds no field names,
            // only position.
            val name = buffer.readString()
            val architecture = buffer.readString()
            val model = buffer.readString()
            val os = buffer.readString()
            val osVersion = buffer.readString()
            return RdAppleDevice(name, architecture, model, os, osVersion)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAppleDevice)  {
            buffer.writeString(value.name)
            buffer.writeString(value.architecture)
            buffer.writeString(value.model)
            buffer.writeString(value.os)
            buffer.writeString(value.osVersion)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAppleDevice (")
        printer.indent {
            // Inside the indent block each field is printed as a label, its value and a line
            // break.
            print("name = "); name.print(printer); println()
            print("architecture = "); architecture.print(printer); println()
            print("model = "); model.print(printer); println()
            print("os = "); os.print(printer); println()
            print("osVersion = "); osVersion.print(printer); println()
        }
        printer.print(")")
    }
}
