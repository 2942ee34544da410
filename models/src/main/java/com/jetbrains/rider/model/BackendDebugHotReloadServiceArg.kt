/*
 * A value pairing an Int port with a Long id. Its marshaller writes port as an int and then id as
 * a long, and reads them back in that order. Equality and hashing cover both fields, and print
 * shows each field on an indented line.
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

data class BackendDebugHotReloadServiceArg (
     val port: Int,
     val id: Long
 ) : IPrintable {
    companion object : IMarshaller<BackendDebugHotReloadServiceArg> {
        override val _type: KClass<BackendDebugHotReloadServiceArg> = BackendDebugHotReloadServiceArg::class

        /**
         * This RdId getter belongs to the companion and is separate from the instance's Long id
         * field, even though they share the name.
         */
        override val id: RdId get() = RdId(-5782241609652393195)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendDebugHotReloadServiceArg  {
            val port = buffer.readInt()
            // Must be readLong to match writeLong; reading an int here would leave the remaining
            // bytes misaligned.
            val id = buffer.readLong()
            return BackendDebugHotReloadServiceArg(port, id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendDebugHotReloadServiceArg)  {
            buffer.writeInt(value.port)
            buffer.writeLong(value.id)
        }


    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false

        other as BackendDebugHotReloadServiceArg

        if (port != other.port) return false
        if (id != other.id) return false

        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Example: port 5 and id 7 give (0*31 + 5)*31 + 7 = 162.
        __r = __r*31 + port.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BackendDebugHotReloadServiceArg (")
        printer.indent {
            print("port = "); port.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }

}
