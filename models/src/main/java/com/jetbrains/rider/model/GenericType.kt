/*
 * Value type holding three strings, a variable type name, a generic type name and a default value,
 * together with a marshaller that reads and writes them back to back in declaration order. The
 * strings carry no field tags, so read and write must keep the same order; a swap on one side
 * would silently move values between fields rather than fail. equals and hashCode cover all three
 * fields, and print emits a labelled multi-line dump.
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

data class GenericType (
    val variableTypeName: String,
    val genericTypeName: String,
    val defaultValue: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GenericType> {
        override val _type: KClass<GenericType> = GenericType::class
        /**
         * A constant type id, rebuilt from the same literal on every access, so every call yields
         * an equal RdId.
         */
        override val id: RdId get() = RdId(543721772309231518)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GenericType  {
            val variableTypeName = buffer.readString()
            val genericTypeName = buffer.readString()
            val defaultValue = buffer.readString()
            return GenericType(variableTypeName, genericTypeName, defaultValue)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GenericType)  {
            buffer.writeString(value.variableTypeName)
            buffer.writeString(value.genericTypeName)
            buffer.writeString(value.defaultValue)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is compared, so only another GenericType with matching strings is equal.
        if (other == null || other::class != this::class) return false
        
        other as GenericType
        
        if (variableTypeName != other.variableTypeName) return false
        if (genericTypeName != other.genericTypeName) return false
        if (defaultValue != other.defaultValue) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starts at 0 and folds each field as r*31 plus its hash; field hashes 1, 2 and 3 give 1,
        // then 1*31+2 = 33, then 33*31+3 = 1026.
        __r = __r*31 + variableTypeName.hashCode()
        __r = __r*31 + genericTypeName.hashCode()
        __r = __r*31 + defaultValue.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GenericType (")
        printer.indent {
            print("variableTypeName = "); variableTypeName.print(printer); println()
            print("genericTypeName = "); genericTypeName.print(printer); println()
            print("defaultValue = "); defaultValue.print(printer); println()
        }
        printer.print(")")
    }
}
