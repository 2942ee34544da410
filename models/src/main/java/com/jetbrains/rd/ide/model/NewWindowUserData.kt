/*
 * Holds one pair of strings, id and value, as an immutable value that travels inside
 * NewWindowMetaInfo's userData array. The companion marshaller writes id then value and reads them
 * back in the same order. Equality and hash cover both fields, and print dumps them on indented
 * lines.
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

data class NewWindowUserData (
    val id: String,
    val value: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<NewWindowUserData> {
        override val _type: KClass<NewWindowUserData> = NewWindowUserData::class
        
        override val id: RdId get() = RdId(3706071152137922578L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NewWindowUserData  {
            val id = buffer.readString()
            val value = buffer.readString()
            return NewWindowUserData(id, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NewWindowUserData)  {
            buffer.writeString(value.id)
            buffer.writeString(value.value)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as NewWindowUserData
        
        if (id != other.id) return false
        if (value != other.value) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // With __r starting at 0 the result is 31*id.hashCode() + value.hashCode(); for id "a"
        // (97) and value "b" (98) that is 31*97 + 98 = 3105.
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + value.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NewWindowUserData (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
