/*
 * Pairs a loop number with an iteration number as an immutable value that rd can send. The
 * companion marshaller writes the two ints in a fixed order and reads them back in that same
 * order. Equality, hashing and printing all look only at these two fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LoopIdIteration (
    val loopId: Int,
    val iterationIndex: Int
) : IPrintable {

    //companion

    companion object : IMarshaller<LoopIdIteration> {
        override val id: RdId get() = RdId(8192783115161686571L)

        override val _type: KClass<LoopIdIteration> = LoopIdIteration::class

        /**
         * Reads loopId before iterationIndex, matching write. Swapping the order on either side
         * would silently exchange the two values.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LoopIdIteration  {
            val loopId = buffer.readInt()
            val iterationIndex = buffer.readInt()
            return LoopIdIteration(loopId, iterationIndex)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LoopIdIteration)  {
            buffer.writeInt(value.loopId)
            buffer.writeInt(value.iterationIndex)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because the javaClass values are compared, only another LoopIdIteration can be equal;
        // null or any other type returns false.
        if (other == null || other.javaClass != this.javaClass) return false

        other as LoopIdIteration

        if (loopId != other.loopId) return false
        if (iterationIndex != other.iterationIndex) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Combines the fields as (0*31 + loopId)*31 + iterationIndex, since Int.hashCode is the
        // value itself. For loopId 2 and iterationIndex 5 this gives 2*31 + 5 = 67, and equal
        // pairs always get equal hashes.
        var result = 0
        result = result*31 + loopId.hashCode()
        result = result*31 + iterationIndex.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)   {
        printer.println("LoopIdIteration (")
        printer.indent {
            print("loopId = "); loopId.print(printer); println()
            print("iterationIndex = "); iterationIndex.print(printer); println()
        }
        printer.print(")")
    }
}
