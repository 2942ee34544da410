/*
 * Holds an ordered list of RichAttributedStringModel parts and moves it across a buffer: the
 * companion marshaller writes an int count followed by each part through
 * RichAttributedStringModel's own marshaller, and read consumes the same layout in the same order.
 * Equality and hashing depend only on the list, and print renders it through a PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RichAttributedTextModel (
    val parts: List<RichAttributedStringModel>
) : IPrintable {
    
    companion object : IMarshaller<RichAttributedTextModel> {
        override val _type: KClass<RichAttributedTextModel> = RichAttributedTextModel::class
        /**
         * The id is a fixed constant, so both ends of a connection resolve this type the same way.
         */
        override val id: RdId get() = RdId(-6137970700350755451)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RichAttributedTextModel  {
            val partsLength = buffer.readInt()
            // A negative count read from the buffer aborts with an exception before anything is
            // allocated.
            if (partsLength < 0) throw NullPointerException("Length of array is negative: $partsLength")
            // A count of zero yields an empty list.
            val parts = ArrayList<RichAttributedStringModel>(partsLength)
            // Parts are read in the order write emitted them, so list order survives the round
            // trip.
            for (_i in 0 until partsLength) {
                val partsItem = RichAttributedStringModel.read(ctx, buffer)
                parts.add(partsItem)
            }
            return RichAttributedTextModel(parts)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RichAttributedTextModel)  {
            // The count goes first because read needs it to know how many parts follow.
            buffer.writeInt(value.parts.size)
            for (partsItem in value.parts) {
                RichAttributedStringModel.write(ctx, buffer, partsItem)
            }
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of any subclass is never equal to a plain
        // instance.
        if (other?.javaClass != javaClass) return false
        other as RichAttributedTextModel
        if (parts != other.parts) return false
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // With a single field this reduces to 0*31 + parts.hashCode(), which is just the list's
        // hash.
        __r = __r*31 + parts.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RichAttributedTextModel (")
        printer.indent {
            print("parts = "); parts.print(printer); println()
        }
        printer.print(")")
    }
}
