/*
 * Holds a single process id as an immutable printable value. The companion marshaller stores it as
 * one int with no node id, and read rebuilds the value from that same int.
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

data class BackendPrepareRuntimeHotReloadArgs (
    val pid: Int
) : IPrintable {
    
    /**
     * The type id is used by serializers to pick this marshaller. It must match on both ends.
     */
    companion object : IMarshaller<BackendPrepareRuntimeHotReloadArgs> {
        override val _type: KClass<BackendPrepareRuntimeHotReloadArgs> = BackendPrepareRuntimeHotReloadArgs::class
        override val id: RdId get() = RdId(-3655836533350663887L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendPrepareRuntimeHotReloadArgs  {
            // The payload is exactly one int. A value of 1234 is written as that int and read back
            // as the same pid.
            val pid = buffer.readInt()
            return BackendPrepareRuntimeHotReloadArgs(pid)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendPrepareRuntimeHotReloadArgs)  {
            // Any new field needs a matching read at the same position.
            buffer.writeInt(value.pid)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the value as a bracketed block with the pid on an indented line.
        printer.println("BackendPrepareRuntimeHotReloadArgs (")
        printer.indent {
            print("pid = "); pid.print(printer); println()
        }
        printer.print(")")
    }
}
