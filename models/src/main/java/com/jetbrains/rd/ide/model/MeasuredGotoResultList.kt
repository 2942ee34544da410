/*
 * Holds a goto search result list plus two backend Long timestamps, and converts it to and from an
 * rd buffer. The companion marshaller writes the inherited request text, the nullable scope and
 * the item list first, then the two timestamps. Read consumes them in exactly that order, so any
 * change to one side must be mirrored in the other. Equality, hashing and printing all cover the
 * same five values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The two timestamps are the only state added here; the other three arguments go to
 * GotoResultListBase, and the code below reads them back as requestText, requestScope and items.
 */
class MeasuredGotoResultList(
    val backendStartTime: Long,
    val backendFinishTime: Long,
    requestText: String,
    requestScope: Boolean?,
    items: List<SearchItemData>
) : GotoResultListBase(requestText, requestScope, items) {
    
    companion object : IMarshaller<MeasuredGotoResultList> {
        override val _type: KClass<MeasuredGotoResultList> = MeasuredGotoResultList::class
        /**
         * The getter builds the same constant on every access, so the identifier this marshaller
         * reports never changes between calls.
         */
        override val id: RdId get() = RdId(2514246467722633335)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MeasuredGotoResultList {
            val requestText = buffer.readString()
            // This mirrors writeNullable in write, so a null scope, true and false all round-trip.
            val requestScope = buffer.readNullable { buffer.readBool() }
            val items = let { _ ->
                val _originalLength = buffer.readInt()
                // Write emits items.size, which is never negative, so a negative count is rejected
                // with an exception before any list is allocated.
                if (_originalLength < 0) throw NullPointerException("Length of array is negative: ${_originalLength}")
                val _result = ArrayList<SearchItemData>(_originalLength)
                // The range 1.._originalLength runs exactly count times, and a count of 0 gives an
                // empty list.
                for (_i in 1.._originalLength) {
                    val itemsItem = SearchItemData.read(ctx, buffer)
                    _result += itemsItem
                }
                _result
            }
            // The timestamps are read last because write emits them after the items, even though
            // the constructor takes them as its first two arguments.
            val backendStartTime = buffer.readLong()
            val backendFinishTime = buffer.readLong()
            return MeasuredGotoResultList(backendStartTime, backendFinishTime, requestText, requestScope, items)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MeasuredGotoResultList) {
            buffer.writeString(value.requestText)
            buffer.writeNullable(value.requestScope) { buffer.writeBool(it) }
            // The element count is written before the elements, which is the prefix that read
            // checks and uses to size its list.
            buffer.writeInt(value.items.size); value.items.forEach { SearchItemData.write(ctx, buffer, it) }
            buffer.writeLong(value.backendStartTime)
            buffer.writeLong(value.backendFinishTime)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime classes are compared, so an instance of another GotoResultListBase type
        // never equals this one, even with identical fields.
        if (other == null || other::class != this::class) return false
        
        other as MeasuredGotoResultList
        
        if (backendStartTime != other.backendStartTime) return false
        if (backendFinishTime != other.backendFinishTime) return false
        if (requestText != other.requestText) return false
        if (requestScope != other.requestScope) return false
        if (items != other.items) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + backendStartTime.hashCode()
        __r = __r*31 + backendFinishTime.hashCode()
        __r = __r*31 + requestText.hashCode()
        // A null scope contributes 0 to the running 31-based hash before the items are folded in.
        __r = __r*31 + if (requestScope != null) requestScope.hashCode() else 0
        __r = __r*31 + items.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("MeasuredGotoResultList (")
        printer.indent {
            print("backendStartTime = "); backendStartTime.print(printer); println()
            print("backendFinishTime = "); backendFinishTime.print(printer); println()
            print("requestText = "); requestText.print(printer); println()
            print("requestScope = "); requestScope.print(printer); println()
            print("items = "); items.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * toString reuses print on a single-line printer, so it shows the same five fields on one
     * line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
