/*
 * Carries a String value alongside the name inherited from NameValue, with its own marshaller,
 * value equality and pretty-printing. The companion writes the name and then the value as two
 * consecutive strings. Both fields are strings, so if only one of write or read changed its order,
 * nothing would fail but the two fields would silently trade places. Equality and hashing cover
 * both fields, and toString renders print on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NameStringValue (
    val value : String,
    name : String
) : NameValue(name){
    //companion
    
    companion object : IMarshaller<NameStringValue> {
        override val _type: KClass<NameStringValue> = NameStringValue::class
        override val id: RdId = RdId(-2202780147945075774)
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NameStringValue)  {
            buffer.writeString(value.name)
            buffer.writeString(value.value)
        }
        
        /**
         * Reads name then value, matching write, and passes them to the constructor value first.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NameStringValue  {
            val name : String = buffer.readString()
            val value : String = buffer.readString()
            return NameStringValue(value, name)
        }
        
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as NameStringValue
        
        if (value != other.value) return false
        if (name != other.name) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Example: a value hash of 7 and a name hash of 3 give (0*31+7)*31+3 = 220, so swapping
        // the two fields usually changes the hash.
        var __r = 0
        __r = __r*31 + value.hashCode()
        __r = __r*31 + name.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NameStringValue (")
        printer.indent {
            print("value = "); value.print(printer); println()
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
