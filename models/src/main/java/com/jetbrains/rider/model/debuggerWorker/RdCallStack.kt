/*
 * Carries a call stack as a list of int frame values, with structural equality and pretty
 * printing. Its marshaller writes the list through writeList and reads it back with readList, one
 * int per element.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdCallStack (
    val frames: List<Int>
) : IPrintable {

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as RdCallStack

        if (frames != other.frames) return false

        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0 makes the result equal frames.hashCode(); for frames [1, 2] that is
        // 31*(31*1+1)+2 = 994, following the List hash contract.
        __r = __r*31 + frames.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCallStack (")
        printer.indent {
            print("frames = "); frames.print(printer); println()
        }
        printer.print(")")
    }
    
    companion object : IMarshaller<RdCallStack> {
        override val _type: KClass<RdCallStack> = RdCallStack::class
        override val id: RdId get() = RdId(552674454225812133)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCallStack  {
            // Elements are read in the same order write emits them, so the frame order survives a
            // round trip.
            val frames = buffer.readList { buffer.readInt() }
            return RdCallStack(
                frames
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCallStack)  {
            buffer.writeList(value.frames) { v -> buffer.writeInt(v) }
        }
        
        
    }
}
