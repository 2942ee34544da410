/*
 * Holds one Int, itemId, which the companion marshaller writes as a single Int and reads back the
 * same way. equals and hashCode depend only on itemId, so two instances with the same itemId
 * behave as the same key in hash-based maps and sets.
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

data class RdMoveItemData (
    val itemId: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdMoveItemData> {
        override val _type: KClass<RdMoveItemData> = RdMoveItemData::class
        /**
         * Returns the same constant on every access; it identifies the type, not an instance.
         */
        override val id: RdId get() = RdId(-7951974265497668973)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMoveItemData  {
            // Only one Int is consumed, which matches the single writeInt in write.
            val itemId = buffer.readInt()
            return RdMoveItemData(itemId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMoveItemData)  {
            buffer.writeInt(value.itemId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only another RdMoveItemData can be equal; null and other classes fail here.
        if (other == null || other.javaClass != javaClass) return false
        
        other as RdMoveItemData
        
        if (itemId != other.itemId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // An Int hashes to itself, so the result equals itemId; for example, an itemId of 7 hashes
        // to 7.
        result = result*31 + itemId.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints "RdMoveItemData (", then an indented "itemId = …" line, then ")" without a
        // newline.
        printer.println("RdMoveItemData (")
        printer.indent {
            print("itemId = "); itemId.print(printer); println()
        }
        printer.print(")")
    }
}
