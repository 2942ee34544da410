/*
 * Wraps one string as a BeData value, with a marshaller that puts only that string on the wire,
 * equality and hashing by the string alone, and a pretty-printed form.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeStringData (
    val data: String
) : BeData()
 {
    
    
    
    //companion
    
    companion object : IMarshaller<BeStringData> {
        override val _type: KClass<BeStringData> = BeStringData::class
        /**
         * Built anew from the same constant on each get, so every access yields an equal id.
         */
        override val id: RdId get() = RdId(-1719112592707300431)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeStringData {
            // The payload is just the string, so read and write must change together if a field is
            // ever added.
            val data = buffer.readString()
            return BeStringData(data)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeStringData)  {
            buffer.writeString(value.data)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BeStringData
        
        if (data != other.data) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting at 0 makes the result data.hashCode() itself, so equal strings give equal
        // hashes, in line with equals.
        __r = __r*31 + data.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeStringData (")
        printer.indent {
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }
}
