/*
 * Holds the outcome of a stack-trace collection, which is an optional error message, three thread
 * counters and a list of ClrThread values, and moves it through a byte buffer with its companion
 * marshaller. read takes the fields in exactly the order that write puts them, and it hands each
 * thread to ClrThread's own read or write with the same SerializationCtx. equals, hashCode and
 * print walk the same five fields in that same order.
 */
package com.jetbrains.rider.model.clrStackWorker

import com.jetbrains.rd.framework.*
import com.jetbrains.rd.util.string.*
import kotlin.reflect.KClass

data class CollectStackTracesResult (
    val errorMessage: String?,
    val numberOrWellKnownThreads: Int,
    val numberOfThreadsWithoutFrames: Int,
    val numberOfThreadsWithDamagedFramePointers: Int,
    val threads: List<ClrThread>
) : IPrintable {
    
    companion object : IMarshaller<CollectStackTracesResult> {
        override val id: RdId = RdId(5322445976349431644L)
        
        override val _type: KClass<CollectStackTracesResult> = CollectStackTracesResult::class
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CollectStackTracesResult  {
            // A null errorMessage comes back from the buffer as null, because readNullable mirrors
            // writeNullable.
            val errorMessage = buffer.readNullable { buffer.readString() }
            val numberOrWellKnownThreads = buffer.readInt()
            val numberOfThreadsWithoutFrames = buffer.readInt()
            val numberOfThreadsWithDamagedFramePointers = buffer.readInt()
            // readList rebuilds the threads in the order writeList wrote them, so an empty list
            // reads back empty.
            val threads = buffer.readList { ClrThread.read(ctx, buffer) }
            return CollectStackTracesResult(errorMessage, numberOrWellKnownThreads, numberOfThreadsWithoutFrames, numberOfThreadsWithDamagedFramePointers, threads)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CollectStackTracesResult)  {
            buffer.writeNullable(value.errorMessage) { buffer.writeString(it) }
            buffer.writeInt(value.numberOrWellKnownThreads)
            buffer.writeInt(value.numberOfThreadsWithoutFrames)
            buffer.writeInt(value.numberOfThreadsWithDamagedFramePointers)
            buffer.writeList(value.threads) { v -> ClrThread.write(ctx, buffer, v) }
        }
    }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass, rather than using an is check, limits equality to objects of
        // exactly this class.
        if (other == null || other.javaClass != javaClass) return false
        
        other as CollectStackTracesResult
        
        if (errorMessage != other.errorMessage) return false
        if (numberOrWellKnownThreads != other.numberOrWellKnownThreads) return false
        if (numberOfThreadsWithoutFrames != other.numberOfThreadsWithoutFrames) return false
        if (numberOfThreadsWithDamagedFramePointers != other.numberOfThreadsWithDamagedFramePointers) return false
        // List equality compares the threads element by element in order, so the same threads in a
        // different order make two results unequal.
        if (threads != other.threads) return false
        
        return true
    }

    /**
     * A null errorMessage contributes 0; with a null message, counters 1, 2 and 3 and an empty
     * list (hash 1), the fold steps through 0, 1, 33 and 1026 and ends at 31807.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + if (errorMessage != null) errorMessage.hashCode() else 0
        result = result*31 + numberOrWellKnownThreads.hashCode()
        result = result*31 + numberOfThreadsWithoutFrames.hashCode()
        result = result*31 + numberOfThreadsWithDamagedFramePointers.hashCode()
        result = result*31 + threads.hashCode()
        return result
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("CollectStackTracesResult (")
        printer.indent {
            print("errorMessage = "); errorMessage.print(printer); println()
            print("numberOrWellKnownThreads = "); numberOrWellKnownThreads.print(printer); println()
            print("numberOfThreadsWithoutFrames = "); numberOfThreadsWithoutFrames.print(printer); println()
            print("numberOfThreadsWithDamagedFramePointers = "); numberOfThreadsWithDamagedFramePointers.print(printer); println()
            print("threads = "); threads.print(printer); println()
        }
        printer.print(")")
    }
}
