/*
 * Holds the outcome of a broadcast update as a success flag plus a list of diagnostic strings, and
 * its companion marshaller turns it into bytes and back. `write` puts the flag first, then the
 * list count, then each string. `read` must take them back in that same order, because nothing
 * else in the stream separates the fields.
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

data class RdBroadcastUpdateResult (
    val status: Boolean,
    val diagnostics: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdBroadcastUpdateResult> {
        override val _type: KClass<RdBroadcastUpdateResult> = RdBroadcastUpdateResult::class
        /**
         * Each access builds a new RdId from this fixed value.
         */
        override val id: RdId get() =  RdId(-1575876916521108222)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdBroadcastUpdateResult  {
            // Example: status true with diagnostics ["a","b"] is read back as bool true, int 2,
            // "a", "b", matching what `write` emitted.
            val status = buffer.readBool()
            val diagnostics = buffer.run {
                val length = readInt()
                // A negative count is rejected before any list is allocated. A count of zero
                // yields an empty list, because 1..0 is an empty range.
                if (length < 0) throw NullPointerException("Length of array is negative: ${length}")
                val __dst = ArrayList<String>(length)
                for (__it in 1..length) __dst.add(buffer.readString())
                __dst
            }
            return RdBroadcastUpdateResult(status, diagnostics)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdBroadcastUpdateResult)  {
            buffer.writeBool(value.status)
            buffer.run {writeInt(value.diagnostics.size); for (__it in value.diagnostics) {writeString(__it)}}
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdBroadcastUpdateResult (")
        printer.indent {
            // Each field prints on its own line inside the indented block, and the closing
            // parenthesis comes after the indent ends.
            print("status = "); status.print(printer); println()
            print("diagnostics = "); diagnostics.print(printer); println()
        }
        printer.print(")")
    }
}
