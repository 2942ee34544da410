/*
 * Carries one trace message tagged with a process id and a critical flag, and serializes it
 * through its companion marshaller. The companion's read and write handle the three fields in one
 * fixed order (pid, message, critical), so a value written by write is read back field for field.
 * print renders the same fields as an indented block for debugging output.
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

data class RdDotTraceMessage (
    val pid: Int,
    val message: String,
    val critical: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdDotTraceMessage> {
        override val _type: KClass<RdDotTraceMessage> = RdDotTraceMessage::class
        override val id get() = RdId(6647772236720642694)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotTraceMessage  {
            // Fields are read in exactly the order write emits them; reading critical before
            // message, for instance, would consume bytes that belong to the string.
            val pid = buffer.readInt()
            val message = buffer.readString()
            val critical = buffer.readBool()
            return RdDotTraceMessage(pid, message, critical)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotTraceMessage)  {
            buffer.writeInt(value.pid)
            buffer.writeString(value.message)
            buffer.writeBool(value.critical)
        }
        
        
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDotTraceMessage (")
        printer.indent {
            print("pid = "); pid.print(printer); println()
            print("message = "); message.print(printer); println()
            print("critical = "); critical.print(printer); println()
        }
        printer.print(")")
    }
}
