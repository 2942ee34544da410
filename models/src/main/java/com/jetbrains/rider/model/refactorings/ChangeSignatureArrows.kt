/*
 * Carries a pair of Int values, from and to, as a bindable rd value. The marshaller writes the id,
 * then from, then to, and read consumes the same three items in that order. deepClone builds a new
 * instance from the two ints and does not copy the id.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ChangeSignatureArrows (val from: Int, val to: Int) : RdBindableBase() {
    companion object : IMarshaller<ChangeSignatureArrows> {
        override val _type: KClass<ChangeSignatureArrows> = ChangeSignatureArrows::class
        override val id: RdId get() = RdId(3920105821991018559)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ChangeSignatureArrows  {
            val _id = RdId.read(buffer)
            // from must be read before to, matching write; swapping the two reads would quietly
            // exchange the values, so a pair written as (2, 5) would come back as (5, 2).
            val from = buffer.readInt()
            val to = buffer.readInt()
            return ChangeSignatureArrows(from, to).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChangeSignatureArrows)  {
            // The id is written first because read takes it back first and reattaches it with
            // withId.
            value.rdid.write(buffer)
            buffer.writeInt(value.from)
            buffer.writeInt(value.to)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ChangeSignatureArrows (")
        printer.indent {
            print("from = "); from.print(printer); println()
            print("to = "); to.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ChangeSignatureArrows  {
        // Only the two ints are copied, so the clone has no id from the original.
        return ChangeSignatureArrows(
            from,
            to
        )
    }
}
