/*
 * Carries the outcome of adding a scaffolded item: a status, an optional path to open and a list
 * of paths to refresh. The companion marshaller writes status as its enum ordinal, then the
 * nullable path, then the list, and read must consume them in that same order. equals, hashCode
 * and print treat all three fields as the value, with a null pathToOpen handled explicitly in
 * hashing.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAddScaffoldedItemResult (
    val status: ScaffoldedItemStatus,
    val pathToOpen: String?,
    val pathsToRefresh: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdAddScaffoldedItemResult> {
        override val _type: KClass<RdAddScaffoldedItemResult> = RdAddScaffoldedItemResult::class
        /**
         * Fixed wire id identifying this type; it has to match on the peer or messages of this
         * type won't decode.
         */
        override val id: RdId get() = RdId(-3663699733516574495L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddScaffoldedItemResult  {
            val status = buffer.readEnum<ScaffoldedItemStatus>()
            // readNullable pairs with writeNullable below, so a null pathToOpen round-trips as
            // null rather than as an empty string.
            val pathToOpen = buffer.readNullable { buffer.readString() }
            val pathsToRefresh = buffer.readList { buffer.readString() }
            return RdAddScaffoldedItemResult(status, pathToOpen, pathsToRefresh)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddScaffoldedItemResult)  {
            // Status is encoded by ordinal, so the ScaffoldedItemStatus constant order must stay
            // identical on both ends.
            buffer.writeInt(value.status.ordinal)
            buffer.writeNullable(value.pathToOpen) { buffer.writeString(it) }
            // Elements are written in list order and readList rebuilds them in that order; an
            // empty list round-trips as an empty list.
            buffer.writeList(value.pathsToRefresh) { v -> buffer.writeString(v) }
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdAddScaffoldedItemResult
        
        if (status != other.status) return false
        if (pathToOpen != other.pathToOpen) return false
        // List equality is element-wise and order-sensitive, so the same paths in another order
        // make two results unequal.
        if (pathsToRefresh != other.pathsToRefresh) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + status.hashCode()
        // A null path contributes 0, so a null and a path whose hash happens to be 0 add the same
        // amount here.
        result = result*31 + if (pathToOpen != null) pathToOpen.hashCode() else 0
        result = result*31 + pathsToRefresh.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdAddScaffoldedItemResult (")
        printer.indent {
            print("status = "); status.print(printer); println()
            print("pathToOpen = "); pathToOpen.print(printer); println()
            print("pathsToRefresh = "); pathsToRefresh.print(printer); println()
        }
        printer.print(")")
    }
}
