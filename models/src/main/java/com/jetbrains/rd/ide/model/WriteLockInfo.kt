/*
 * Holds a list of WriteLockHolderToIndex entries and a list of Int values, and serializes both
 * lists in that order. Read rebuilds uniqueHolders through WriteLockHolderToIndex's marshaller, so
 * the name interning there depends on the same context. It then reads the Int list, matching the
 * order write uses. Equality, hashing and printing all cover exactly these two lists.
 */
package com.jetbrains.rd.ide.model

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

data class WriteLockInfo (
    val uniqueHolders : List<WriteLockHolderToIndex>,
    val holdersSequence : List<Int>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<WriteLockInfo> {
        override val _type: KClass<WriteLockInfo> = WriteLockInfo::class
        override val id: RdId get() = RdId(490246370378163237L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WriteLockInfo  {
            // uniqueHolders must be read first because write emits it first.
            val uniqueHolders = buffer.readList { WriteLockHolderToIndex.read(ctx, buffer) }
            val holdersSequence = buffer.readList { buffer.readInt() }
            return WriteLockInfo(uniqueHolders, holdersSequence)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WriteLockInfo)  {
            buffer.writeList(value.uniqueHolders) { v -> WriteLockHolderToIndex.write(ctx, buffer, v) }
            // holdersSequence goes out as raw Ints with no interning or per-element id.
            buffer.writeList(value.holdersSequence) { v -> buffer.writeInt(v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as WriteLockInfo
        
        // List equality is element by element and in order, so the same values in a different
        // order are not equal.
        if (uniqueHolders != other.uniqueHolders) return false
        if (holdersSequence != other.holdersSequence) return false
        
        return true
    }
    /**
     * With both lists empty, each list hash is 1, so the result is (0*31+1)*31+1 = 32.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result * 31 + uniqueHolders.hashCode()
        result = result * 31 + holdersSequence.hashCode()
        return result
    }
    /**
     * Prints both lists on indented lines between "WriteLockInfo (" and ")".
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("WriteLockInfo (")
        printer.indent {
            print("uniqueHolders = "); uniqueHolders.print(printer); println()
            print("holdersSequence = "); holdersSequence.print(printer); println()
        }
        printer.print(")")
    }
}
