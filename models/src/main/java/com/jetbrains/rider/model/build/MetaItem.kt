/*
 * MetaItem holds one key/value pair of strings and supplies its wire format, value equality, hash
 * and pretty-printed form. The companion reads and writes the two strings in declaration order.
 */
package com.jetbrains.rider.model.build

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class MetaItem (
    val key: String,
    val value: String
) : IPrintable {
    
    companion object : IMarshaller<MetaItem> {
        override val _type: KClass<MetaItem> = MetaItem::class
        override val id: RdId get() = RdId(18416451722219L)
        
        /**
         * The read order, key then value, must mirror `write` exactly or the two fields swap.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MetaItem {
            val key = buffer.readString()
            val value = buffer.readString()
            return MetaItem(key, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MetaItem)  {
            buffer.writeString(value.key)
            buffer.writeString(value.value)
        }
        
        
    }
    /**
     * Requires exactly the same runtime class, then compares both strings.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as MetaItem
        
        if (key != other.key) return false
        if (value != other.value) return false
        
        return true
    }
    /**
     * Starting from 0 gives 31*key.hashCode() + value.hashCode(); for key "a" (97) and value "b"
     * (98) that is 97*31 + 98 = 3105.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + key.hashCode()
        __r = __r*31 + value.hashCode()
        return __r
    }
    /**
     * Prints a multi-line block with each field on its own indented line.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("MetaItem (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
