/*
 * Wraps a single process id as an int so it can be sent through the rd framework and printed. The
 * companion marshaller writes the pid as one int and reads exactly one int back. Print shows it as
 * "pid =" followed by the value, inside parentheses.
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

data class ProcessInfo (
    val pid: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ProcessInfo> {
        override val _type: KClass<ProcessInfo> = ProcessInfo::class
        override val id: RdId get() = RdId(551442928609138090)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProcessInfo  {
            // No range check is made, so any int is accepted as a pid, including zero or a
            // negative value.
            val pid = buffer.readInt()  // Read property of primitive type
            return ProcessInfo(pid = pid)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProcessInfo) {
            buffer.writeInt(value.pid)  // Write property of primitive type
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ProcessInfo (")
        printer.indent {
            print("pid = "); pid.print(printer); println()
        }
        printer.print(")")
    }
    
}
