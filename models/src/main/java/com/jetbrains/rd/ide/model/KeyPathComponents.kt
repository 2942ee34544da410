/*
 * Wraps a single raw key string as a serializable rd value, with a companion marshaller that
 * writes and reads it as one string. Equality and hashing depend only on rawKey, and print renders
 * it inside a labelled, indented block.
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

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class KeyPathComponents (
    val rawKey: String
) : IPrintable {
    
    companion object : IMarshaller<KeyPathComponents> {
        override val _type: KClass<KeyPathComponents> = KeyPathComponents::class
        /**
         * The getter builds a new RdId from a fixed constant on each access, identifying this type
         * to the marshalling layer.
         */
        override val id: RdId get() = RdId(-7182519915669358201L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): KeyPathComponents  {
            // The whole payload is this one string, so read and write stay symmetric as long as
            // each handles exactly one string.
            val rawKey = buffer.readString()
            return KeyPathComponents(rawKey)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: KeyPathComponents)  {
            buffer.writeString(value.rawKey)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same class before comparing rawKey.
        if (other == null || other::class != this::class) return false
        
        other as KeyPathComponents
        
        if (rawKey != other.rawKey) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the fold reduces to rawKey.hashCode(), since 0*31 contributes nothing.
        __r = __r*31 + rawKey.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("KeyPathComponents (")
        printer.indent {
            print("rawKey = "); rawKey.print(printer); println()
        }
        printer.print(")")
    }
}
