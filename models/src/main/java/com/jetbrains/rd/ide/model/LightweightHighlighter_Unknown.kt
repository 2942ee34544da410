/*
 * Represents a LightweightHighlighter whose concrete type is known only as an RdId plus a byte
 * payload, while keeping the base fields id, properties, start and end. The companion marshaller
 * writes the four base fields in that order and then the saved bytes, and it supports writing
 * only. Equality, hashing and printing cover just the four base fields, so two instances that
 * differ only in unknownId or unknownBytes compare equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The base constructor takes id, properties, start and end; unknownId and unknownBytes are held
 * only by this subclass.
 */
class LightweightHighlighter_Unknown(
    id: kotlin.Long,
    properties: HighlighterProperties,
    start: kotlin.Int,
    end: kotlin.Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : LightweightHighlighter(id, properties, start, end), IUnknownInstance {
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a plain LightweightHighlighter with the same field values
        // is never equal to this instance.
        if (other == null || other::class != this::class) return false
        
        other as LightweightHighlighter_Unknown
        
        if (id != other.id) return false
        if (properties != other.properties) return false
        if (start != other.start) return false
        if (end != other.end) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Each step multiplies by 31 before adding the next field, so the same four values in a
        // different order give a different hash.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + properties.hashCode()
        __r = __r*31 + start.hashCode()
        __r = __r*31 + end.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LightweightHighlighter_Unknown (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("properties = "); properties.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
    
    companion object : IMarshaller<LightweightHighlighter_Unknown> {
        override val _type: KClass<LightweightHighlighter_Unknown> = LightweightHighlighter_Unknown::class
        override val id: RdId get() = RdId(5142715466324242769L)
        
        // Always throws, so instances cannot be read back through this marshaller.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LightweightHighlighter_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LightweightHighlighter_Unknown)  {
            buffer.writeLong(value.id)
            // properties are interned through the "Protocol" root when one is registered
            val root = ctx.internRoots["Protocol"]
            // With no "Protocol" root, the properties are written in full right after the id.
            if (root == null) {
                HighlighterProperties.write(ctx, buffer, value.properties)
            } else {
                val internId = root.intern(value.properties)
                buffer.writeInternId(internId)
                // The intern id is written even when it is invalid, and only then do the full
                // properties follow it.
                if (!internId.isValid) {
                    HighlighterProperties.write(ctx, buffer, value.properties)
                }
            }
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
            // The saved bytes go last, after start and end.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
