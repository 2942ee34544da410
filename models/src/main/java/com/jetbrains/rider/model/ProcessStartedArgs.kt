/*
 * Carries the pid of a started process and an optional debugger pid. The companion marshaller
 * writes a presence flag before the optional pid, and `read` consumes the same layout. Equality
 * and hashing compare both fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ProcessStartedArgs (
        val startedProcessPid: Int,
        val debuggerPid: Int?
) : IPrintable {
    //companion

    companion object : IMarshaller<ProcessStartedArgs> {
        override val _type : KClass<ProcessStartedArgs> = ProcessStartedArgs::class

        @Suppress("UNCHECKED_CAST")
        override val id : RdId get() = RdId(-6960450564487260030L)

        override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): ProcessStartedArgs {
            val startedProcessPid = buffer.readInt()
            // This reads the presence flag that `writeNullable` emits before the value. A false
            // flag yields null and reads no int, so a null `debuggerPid` costs only the flag.
            val debuggerPid = if (buffer.readBoolean()) buffer.readInt() else null
            return ProcessStartedArgs(startedProcessPid, debuggerPid)
        }

        override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: ProcessStartedArgs) {
            buffer.writeInt(value.startedProcessPid)
            // Field order must match `read`: the pid first, then the flagged optional pid.
            buffer.writeNullable(value.debuggerPid) { buffer.writeInt(it) }
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ProcessStartedArgs

        if (startedProcessPid != other.startedProcessPid) return false
        if (debuggerPid != other.debuggerPid) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + startedProcessPid.hashCode()
        // Null contributes 0. For pids 5 and null: 0*31+5 = 5, then 5*31+0 = 155.
        __r = __r*31 + if (debuggerPid != null) debuggerPid.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ProcessStartedArgs (")
        printer.indent {
            print("startedProcessPid = "); startedProcessPid.print(printer); println()
            print("debuggerPid = "); debuggerPid.print(printer); println()
        }
        printer.print(")")
    }
}
