/*
 * Holds a StackTraceHighlighter whose concrete type id was not recognized, keeping the known base
 * fields plus the raw bytes that followed them. Instances come from
 * StackTraceHighlighter.readUnknownInstance. The marshaller here only writes: it emits the base
 * fields in the order and intern format that reader expects, then the saved bytes, so the object
 * can be sent on. Equality, hashing and printing cover only the five base fields and leave out
 * unknownId and unknownBytes.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class StackTraceHighlighter_Unknown (
    textAttributesKey: TextAttributesKeyModel,
    id: Long,
    properties: HighlighterProperties,
    start: Int,
    end: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : StackTraceHighlighter(textAttributesKey, id, properties, start, end), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<StackTraceHighlighter_Unknown> {
        override val _type: KClass<StackTraceHighlighter_Unknown> = StackTraceHighlighter_Unknown::class
        override val id: RdId get() = RdId(4393026790177648668L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StackTraceHighlighter_Unknown  {
            // Unknown instances are only produced by readUnknownInstance on the abstract
            // declaration, so a direct read through this marshaller throws NotImplementedError.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * The write order must mirror readUnknownInstance exactly: key, id, properties, start,
         * end, then the leftover bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StackTraceHighlighter_Unknown)  {
            val textAttributesKey = value.textAttributesKey
            run {
                val internRoot = ctx.internRoots["Protocol"]
                if (internRoot == null) ctx.serializers.writePolymorphic(ctx, buffer, textAttributesKey)
                else {
                    // The intern id is written first so the reader can resolve a value it already
                    // knows; only when the id is invalid does the full key follow it.
                    val internId = internRoot.intern(textAttributesKey)
                    buffer.writeInternId(internId)
                    if (!internId.isValid) ctx.serializers.writePolymorphic(ctx, buffer, textAttributesKey)
                }
            }
            buffer.writeLong(value.id)
            val properties = value.properties
            run {
                val internRoot = ctx.internRoots["Protocol"]
                if (internRoot == null) HighlighterProperties.write(ctx, buffer, properties)
                else {
                    // Same scheme for properties: an invalid id means the reader expects the
                    // inline HighlighterProperties right after it.
                    val internId = internRoot.intern(properties)
                    buffer.writeInternId(internId)
                    if (!internId.isValid) HighlighterProperties.write(ctx, buffer, properties)
                }
            }
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
            // The bytes carry no length prefix, because the reader sizes them from the object size
            // it is handed, not from a count in the stream.
            buffer.writeByteArrayRaw(value.unknownBytes)
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requiring the exact runtime class means a registered subclass never equals an unknown
        // instance with the same field values.
        if (other == null || other::class != this::class) return false
        
        other as StackTraceHighlighter_Unknown
        
        if (textAttributesKey != other.textAttributesKey) return false
        if (id != other.id) return false
        if (properties != other.properties) return false
        if (start != other.start) return false
        if (end != other.end) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Combines the same five fields that equals compares, with multiplier 31, so equal
        // instances always hash alike.
        var __r = 0
        __r = __r*31 + textAttributesKey.hashCode()
        __r = __r*31 + id.hashCode()
        __r = __r*31 + properties.hashCode()
        __r = __r*31 + start.hashCode()
        __r = __r*31 + end.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("StackTraceHighlighter_Unknown (")
        printer.indent {
            print("textAttributesKey = "); textAttributesKey.print(printer); println()
            print("id = "); id.print(printer); println()
            print("properties = "); properties.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // A single-line printer makes toString return the print layout on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
