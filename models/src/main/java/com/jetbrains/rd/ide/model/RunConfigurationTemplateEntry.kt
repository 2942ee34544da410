/*
 * Pairs a RunConfigurationTemplateKey with a string value and makes that pair transferable through
 * the rd framework, with the companion object acting as its IMarshaller. write emits the key as an
 * enum and then the value string, and read consumes them in exactly that order, so both ends must
 * agree on field order. Equality and hashing cover both fields, and print renders a multi-line
 * block for diagnostics.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RunConfigurationTemplateEntry (
    val key: RunConfigurationTemplateKey,
    val value: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RunConfigurationTemplateEntry> {
        override val _type: KClass<RunConfigurationTemplateEntry> = RunConfigurationTemplateEntry::class
        
        /**
         * A getter rather than a stored field, so each access builds a new RdId, always with the
         * same fixed value that identifies this type.
         */
        override val id: RdId get() = RdId(9012463995641601626)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunConfigurationTemplateEntry  {
            // The key must be read before the value because write puts them on the buffer in that
            // order; swapping the reads would misread the bytes.
            val key = buffer.readEnum<RunConfigurationTemplateKey>()
            val value = buffer.readString()
            return RunConfigurationTemplateEntry(key, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunConfigurationTemplateEntry)  {
            buffer.writeEnum(value.key)
            buffer.writeString(value.value)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RunConfigurationTemplateEntry
        
        if (key != other.key) return false
        if (value != other.value) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Fields are combined with multiplier 31 in declaration order, e.g. a key hash of 3 and a
        // value hash of 5 give (0*31+3)*31+5 = 98.
        __r = __r*31 + key.hashCode()
        __r = __r*31 + value.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RunConfigurationTemplateEntry (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
