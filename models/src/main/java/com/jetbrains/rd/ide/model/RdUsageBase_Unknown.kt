/*
 * Represents a usage whose concrete subtype was not recognized on read. Besides the shared fields,
 * it keeps that subtype's id and its unread trailing bytes. The companion's write emits the shared
 * fields in the same order RdUsageBase.readUnknownInstance reads them, then appends unknownBytes
 * verbatim, so the value can pass through without being understood. Its read always throws,
 * because these instances are built only by readUnknownInstance. Equality and hashing use the
 * shared fields alone, and print and toString render those same fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Unknown instance of abstract class `RdUsageBase` for forward binary compatibility
 */
class RdUsageBase_Unknown(
    index: Int,
    text: String,
    isAccessedForReading: Boolean,
    isAccessedForWriting: Boolean,
    startOffset: Int,
    endOffset: Int,
    fileId: RdDocumentId?,
    icon: IconModel?,
    groups: List<RdUsageGroup>,
    referenceType: RdUsageReferenceType?,
    isGenerated: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdUsageBase(index, text, isAccessedForReading, isAccessedForWriting, startOffset, endOffset, fileId, icon, groups, referenceType, isGenerated), IUnknownInstance {
    
    companion object : IMarshaller<RdUsageBase_Unknown> {
        override val _type: KClass<RdUsageBase_Unknown> = RdUsageBase_Unknown::class
        /**
         * This is the fixed type id reported by this marshaller, and a new RdId object is built on
         * each access.
         */
        override val id: RdId get() = RdId(2116425895501678040)
        /**
         * Any attempt to deserialize through this marshaller fails with NotImplementedError, so
         * lookups must go through RdUsageBase.readUnknownInstance instead.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageBase_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageBase_Unknown) {
            buffer.writeInt(value.index)
            // Text is written as a plain string when there is no intern root or the intern id is invalid
            val textRoot = ctx.internRoots["UsagesInternScope"]
            if (textRoot == null) {
                buffer.writeString(value.text)
            } else {
                // If interning yields an invalid id, the text follows as a plain string. A reader
                // then gets the text either from its root or from the buffer.
                val internId = textRoot.intern(value.text)
                buffer.writeInternId(internId)
                if (!internId.isValid) buffer.writeString(value.text)
            }
            buffer.writeBool(value.isAccessedForReading)
            buffer.writeBool(value.isAccessedForWriting)
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeNullable(value.fileId) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeNullable(value.icon) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.groups) { v -> RdUsageGroup.write(ctx, buffer, v) }
            buffer.writeNullable(value.referenceType) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeBool(value.isGenerated)
            // The tail is written with no length prefix of its own, and readUnknownInstance
            // recovers its length from the size it is given.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    

    /**
     * Neither unknownId nor unknownBytes is compared, so two unknown usages with equal shared
     * fields are equal even if their tails differ. The exact class check keeps subclass instances
     * from matching.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdUsageBase_Unknown
        
        if (index != other.index) return false
        if (text != other.text) return false
        if (isAccessedForReading != other.isAccessedForReading) return false
        if (isAccessedForWriting != other.isAccessedForWriting) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        if (fileId != other.fileId) return false
        if (icon != other.icon) return false
        if (groups != other.groups) return false
        if (referenceType != other.referenceType) return false
        if (isGenerated != other.isGenerated) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // The hash covers the same fields as equals, in the same order, so equal objects hash
        // equally, and null optional fields contribute 0. For example, after an index of 2 and a
        // text hash of 5, __r is 2*31+5 = 67.
        var __r = 0
        __r = __r*31 + index.hashCode()
        __r = __r*31 + text.hashCode()
        __r = __r*31 + isAccessedForReading.hashCode()
        __r = __r*31 + isAccessedForWriting.hashCode()
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        __r = __r*31 + if (fileId != null) fileId.hashCode() else 0
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        __r = __r*31 + groups.hashCode()
        __r = __r*31 + if (referenceType != null) referenceType.hashCode() else 0
        __r = __r*31 + isGenerated.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // This is the multi-line form, with each field on its own indented line between the header
        // and the closing parenthesis.
        printer.println("RdUsageBase_Unknown (")
        printer.indent {
            print("index = "); index.print(printer); println()
            print("text = "); text.print(printer); println()
            print("isAccessedForReading = "); isAccessedForReading.print(printer); println()
            print("isAccessedForWriting = "); isAccessedForWriting.print(printer); println()
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("fileId = "); fileId.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("groups = "); groups.print(printer); println()
            print("referenceType = "); referenceType.print(printer); println()
            print("isGenerated = "); isGenerated.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        // Because of singleLine, toString gives the same field listing as print, but on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
