/*
 * Holds a snapshot of eight counters (four Long sizes and four Int collection counts) and moves it
 * through an AbstractBuffer using the companion marshaller. write emits the fields in declaration
 * order, Longs first and then Ints, and read consumes them in that same order to rebuild the
 * value, so the two methods must always change together. equals and hashCode both use all eight
 * fields. print renders each field on its own indented line.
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

data class RdMemoryUsageState (
    val privateMemorySize: Long,
    val virtualMemorySize: Long,
    val workingSet: Long,
    val allocatedManagedMemory: Long,
    val collectionCount0: Int,
    val collectionCount1: Int,
    val collectionCount2: Int,
    val collectionCountLoh: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdMemoryUsageState> {
        /**
         * Exposes the Kotlin class that this marshaller reads and writes.
         */
        override val _type: KClass<RdMemoryUsageState> = RdMemoryUsageState::class
        /**
         * This is a getter, so each access builds a new RdId from the same constant; changing the
         * constant changes the id reported for this type.
         */
        override val id: RdId get() = RdId(3861580401815546646)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMemoryUsageState  {
            // The read order must match write exactly: reading a Long where an Int was written
            // would shift every later field and corrupt all of them without any error.
            val privateMemorySize = buffer.readLong()
            val virtualMemorySize = buffer.readLong()
            val workingSet = buffer.readLong()
            val allocatedManagedMemory = buffer.readLong()
            val collectionCount0 = buffer.readInt()
            val collectionCount1 = buffer.readInt()
            val collectionCount2 = buffer.readInt()
            val collectionCountLoh = buffer.readInt()
            return RdMemoryUsageState(privateMemorySize, virtualMemorySize, workingSet, allocatedManagedMemory, collectionCount0, collectionCount1, collectionCount2, collectionCountLoh)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMemoryUsageState)  {
            // The four Long fields go before the four Int fields, and read expects this order.
            buffer.writeLong(value.privateMemorySize)
            buffer.writeLong(value.virtualMemorySize)
            buffer.writeLong(value.workingSet)
            buffer.writeLong(value.allocatedManagedMemory)
            buffer.writeInt(value.collectionCount0)
            buffer.writeInt(value.collectionCount1)
            buffer.writeInt(value.collectionCount2)
            buffer.writeInt(value.collectionCountLoh)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        // The identity check returns early before any field is compared.
        if (this === other) return true
        // An exact class match is required, so null or any object of another class is unequal.
        if (other == null || other.javaClass != javaClass) return false
        
        // The class check above guarantees this cast succeeds, which lets the fields of other be
        // read directly.
        other as RdMemoryUsageState
        
        if (privateMemorySize != other.privateMemorySize) return false
        if (virtualMemorySize != other.virtualMemorySize) return false
        if (workingSet != other.workingSet) return false
        if (allocatedManagedMemory != other.allocatedManagedMemory) return false
        if (collectionCount0 != other.collectionCount0) return false
        if (collectionCount1 != other.collectionCount1) return false
        if (collectionCount2 != other.collectionCount2) return false
        if (collectionCountLoh != other.collectionCountLoh) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Starts from 0 and folds in each field in declaration order as result*31 + hash, with Int
        // arithmetic wrapping on overflow. Each Long contributes (value xor (value ushr
        // 32)).toInt(), so a workingSet of 1 adds 1 at its step.
        var result = 0
        result = result*31 + privateMemorySize.hashCode()
        result = result*31 + virtualMemorySize.hashCode()
        result = result*31 + workingSet.hashCode()
        result = result*31 + allocatedManagedMemory.hashCode()
        result = result*31 + collectionCount0.hashCode()
        result = result*31 + collectionCount1.hashCode()
        result = result*31 + collectionCount2.hashCode()
        result = result*31 + collectionCountLoh.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output is "RdMemoryUsageState (", then one "name = value" line per field inside the
        // indent block, then ")" with no trailing newline.
        printer.println("RdMemoryUsageState (")
        printer.indent {
            print("privateMemorySize = "); privateMemorySize.print(printer); println()
            print("virtualMemorySize = "); virtualMemorySize.print(printer); println()
            print("workingSet = "); workingSet.print(printer); println()
            print("allocatedManagedMemory = "); allocatedManagedMemory.print(printer); println()
            print("collectionCount0 = "); collectionCount0.print(printer); println()
            print("collectionCount1 = "); collectionCount1.print(printer); println()
            print("collectionCount2 = "); collectionCount2.print(printer); println()
            print("collectionCountLoh = "); collectionCountLoh.print(printer); println()
        }
        printer.print(")")
    }
}
