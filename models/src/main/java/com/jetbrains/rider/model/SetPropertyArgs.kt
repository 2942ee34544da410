/*
 * Carries a project file path, a property key and a property value as three strings, and converts
 * them to and from an rd AbstractBuffer through the companion marshaller. The buffer holds no
 * field names, so read has to consume the strings in the same order that write emits them: path,
 * then key, then value. equals and hashCode cover the same three fields. print writes them as an
 * indented block.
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

data class SetPropertyArgs (
    val projectFilePath: String,
    val propertyKey: String,
    val propertyValue: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SetPropertyArgs> {
        override val _type: KClass<SetPropertyArgs> = SetPropertyArgs::class
        /**
         * The getter builds a new RdId from the same fixed constant on every access.
         */
        override val id: RdId get() = RdId(-7070582468296708799)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SetPropertyArgs  {
            // Swapping any of these reads against the write order would silently put values into
            // the wrong fields, because all three are plain strings.
            val projectFilePath = buffer.readString()
            val propertyKey = buffer.readString()
            val propertyValue = buffer.readString()
            return SetPropertyArgs(projectFilePath, propertyKey, propertyValue)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SetPropertyArgs)  {
            buffer.writeString(value.projectFilePath)
            buffer.writeString(value.propertyKey)
            buffer.writeString(value.propertyValue)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The check compares exact runtime classes rather than using an is check, so only another
        // SetPropertyArgs can pass.
        if (other == null || other::class != this::class) return false
        
        other as SetPropertyArgs
        
        if (projectFilePath != other.projectFilePath) return false
        if (propertyKey != other.propertyKey) return false
        if (propertyValue != other.propertyValue) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // The hash is a fold with a multiplier of 31 starting at zero. For field hashes a, b and c
        // the result is (a*31 + b)*31 + c, and Int overflow wraps silently.
        result = result*31 + projectFilePath.hashCode()
        result = result*31 + propertyKey.hashCode()
        result = result*31 + propertyValue.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SetPropertyArgs (")
        // Lines printed inside indent appear one level deeper. The closing parenthesis is printed
        // without a trailing newline.
        printer.indent {
            print("projectFilePath = "); projectFilePath.print(printer); println()
            print("propertyKey = "); propertyKey.print(printer); println()
            print("propertyValue = "); propertyValue.print(printer); println()
        }
        printer.print(")")
    }
}
