/*
 * Pairs a key string with a string of serialized data and moves both through an rd buffer with its
 * companion marshaller. The marshaller writes key and then serializedData, and reads them back in
 * that order. Neither field is nullable, so no presence flags go on the wire. equals and hashCode
 * use both fields, and print gives a multi-line dump.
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

data class CustomDataSerialized (
    val key: String,
    val serializedData: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CustomDataSerialized> {
        override val _type: KClass<CustomDataSerialized> = CustomDataSerialized::class
        override val id: RdId get() = RdId(3066143733769805650)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomDataSerialized  {
            // The order must mirror write, where key comes first; swapping these two reads would
            // silently exchange the values.
            val key = buffer.readString()
            val serializedData = buffer.readString()
            return CustomDataSerialized(key, serializedData)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomDataSerialized)  {
            buffer.writeString(value.key)
            buffer.writeString(value.serializedData)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance always compares unequal.
        if (other == null || other::class != this::class) return false
        
        other as CustomDataSerialized
        
        if (key != other.key) return false
        if (serializedData != other.serializedData) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // The result is key.hashCode() * 31 + serializedData.hashCode(), so the order matters. Two
        // instances with their values swapped usually hash differently, and equals also finds them
        // unequal.
        __r = __r*31 + key.hashCode()
        __r = __r*31 + serializedData.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CustomDataSerialized (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("serializedData = "); serializedData.print(printer); println()
        }
        printer.print(")")
    }
}
