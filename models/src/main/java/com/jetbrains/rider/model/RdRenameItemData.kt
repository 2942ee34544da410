/*
 * Pairs an item id with a new name for a rename. The marshaller writes the int id and then the
 * string name, and read takes them back in that same order. Reordering one side without the other
 * would misread the stream. equals and hashCode cover both fields, and the pretty printer shows
 * both of them.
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

data class RdRenameItemData (
    val id: Int,
    val name: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdRenameItemData> {
        override val _type: KClass<RdRenameItemData> = RdRenameItemData::class
        /**
         * This is the marshaller's type id, which is separate from the item's id field. Inside the
         * companion, the name id refers to this property.
         */
        override val id: RdId get() = RdId(-1570191478896299072)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRenameItemData  {
            val id = buffer.readInt()
            // The name must be read after the int id to match the order used in write.
            val name = buffer.readString()
            return RdRenameItemData(
                id,
                name
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRenameItemData)  {
            buffer.writeInt(value.id)
            buffer.writeString(value.name)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdRenameItemData
        
        if (id != other.id) return false
        if (name != other.name) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // For example, id 2 and a name hash h give (0*31 + 2)*31 + h = 62 + h, wrapping on Int
        // overflow.
        __r = __r*31 + name.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdRenameItemData (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
}
