/*
 * Represents an insights highlighter whose concrete subtype this side of the protocol does not
 * recognize. It keeps the shared highlighter fields as typed values, and the subtype's own fields
 * as raw bytes together with their type id. The companion marshaller only writes: it emits the
 * shared fields in a fixed order, interns the attributes key and the properties when a "Protocol"
 * intern root exists, and then appends the raw bytes. Reading through the marshaller is refused,
 * so instances can only come from the constructor. Equality, hashing and printing look only at the
 * shared fields, never at unknownId or unknownBytes.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.print

/**
 * Highlighter model of a subtype that this side of the protocol does not know; its own fields are kept as raw bytes.
 */
class InsightsHighlighterModel_Unknown (
    insightId: kotlin.String,
    layer: kotlin.Int,
    isExactRange: kotlin.Boolean,
    documentVersion: com.jetbrains.rd.ide.model.AbstractDocumentVersion,
    isGreedyToLeft: kotlin.Boolean,
    isGreedyToRight: kotlin.Boolean,
    isThinErrorStripeMark: kotlin.Boolean,
    textToHighlight: kotlin.String?,
    textAttributesKey: com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel?,
    id: kotlin.Long,
    properties: com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties,
    start: kotlin.Int,
    end: kotlin.Int,
    override val unknownId: RdId,
    val unknownBytes: kotlin.ByteArray
)  : com.jetbrains.rider.model.InsightsHighlighterModel(insightId, layer, isExactRange, documentVersion, isGreedyToLeft, isGreedyToRight, isThinErrorStripeMark, textToHighlight, textAttributesKey, id, properties, start, end), com.jetbrains.rd.framework.IUnknownInstance
 {
    companion object : com.jetbrains.rd.framework.IMarshaller<InsightsHighlighterModel_Unknown> {
        override val _type: kotlin.reflect.KClass<InsightsHighlighterModel_Unknown> = InsightsHighlighterModel_Unknown::class
        /**
         * Fixed marshaller id for this type; because it is a getter, a new RdId wrapper is built
         * on each access.
         */
        override val id: RdId get() = RdId(1671385288716695905L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): InsightsHighlighterModel_Unknown  {
            // Always throws, so a buffer holding this type cannot be decoded through this
            // marshaller.
            throw kotlin.NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * The order of these writes is the wire layout: insightId, layer, isExactRange,
         * documentVersion, the greedy and stripe flags, textToHighlight, textAttributesKey, id,
         * properties, start, end, and finally the raw tail. Anything that reads this data has to
         * consume the fields in the same order.
         */
        override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: InsightsHighlighterModel_Unknown)  {
            buffer.writeString(value.insightId)
            buffer.writeInt(value.layer)
            buffer.writeBool(value.isExactRange)
            // documentVersion is written polymorphically, so its concrete subtype is encoded along
            // with its contents rather than only the declared base type.
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentVersion)
            buffer.writeBool(value.isGreedyToLeft)
            buffer.writeBool(value.isGreedyToRight)
            buffer.writeBool(value.isThinErrorStripeMark)
            buffer.writeNullable(value.textToHighlight) { buffer.writeString(it) }
            buffer.writeNullable(value.textAttributesKey) {
                // With no "Protocol" intern root, the key is written in full. With a root, an
                // intern id is written first, and the full key follows it only when that id is not
                // valid.
                val _iInternRoot = ctx.internRoots["Protocol"]
                if (_iInternRoot == null) {
                    ctx.serializers.writePolymorphic(ctx, buffer, it)
                } else
                {
                    val _id = _iInternRoot.intern(it)
                    buffer.writeInternId(_id)
                    if (!_id.isValid) ctx.serializers.writePolymorphic(ctx, buffer, it)
                }
            }
            buffer.writeLong(value.id)
            // properties follows the same intern-or-write scheme as textAttributesKey, but it is
            // never null and is written with HighlighterProperties.write directly instead of
            // polymorphically.
            run {
                val _localVar = value.properties
                val _iInternRoot = ctx.internRoots["Protocol"]
                if (_iInternRoot == null) {
                    com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties.write(ctx, buffer, _localVar)
                } else
                {
                    val _id = _iInternRoot.intern(_localVar)
                    buffer.writeInternId(_id)
                    if (!_id.isValid) com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties.write(ctx, buffer, _localVar)
                }
            }
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
            // unknownBytes go last, after end, and are copied into the buffer byte for byte, so
            // the unrecognized subtype's fields follow the shared ones unchanged.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
         
        /**
         * Prints the thirteen shared fields, one per line, with labels going to the indented
         * printer and values to printer; unknownId and unknownBytes are not printed.
         */
        private fun printFields(unknown: InsightsHighlighterModel_Unknown, printer: com.jetbrains.rd.util.string.PrettyPrinter, indentPrinter: com.jetbrains.rd.util.string.PrettyPrinter) {
            indentPrinter.print("insightId = ")
            unknown.insightId.print(printer)
            indentPrinter.println()
            indentPrinter.print("layer = ")
            unknown.layer.print(printer)
            indentPrinter.println()
            indentPrinter.print("isExactRange = ")
            unknown.isExactRange.print(printer)
            indentPrinter.println()
            indentPrinter.print("documentVersion = ")
            unknown.documentVersion.print(printer)
            indentPrinter.println()
            indentPrinter.print("isGreedyToLeft = ")
            unknown.isGreedyToLeft.print(printer)
            indentPrinter.println()
            indentPrinter.print("isGreedyToRight = ")
            unknown.isGreedyToRight.print(printer)
            indentPrinter.println()
            indentPrinter.print("isThinErrorStripeMark = ")
            unknown.isThinErrorStripeMark.print(printer)
            indentPrinter.println()
            indentPrinter.print("textToHighlight = ")
            unknown.textToHighlight.print(printer)
            indentPrinter.println()
            indentPrinter.print("textAttributesKey = ")
            unknown.textAttributesKey.print(printer)
            indentPrinter.println()
            indentPrinter.print("id = ")
            unknown.id.print(printer)
            indentPrinter.println()
            indentPrinter.print("properties = ")
            unknown.properties.print(printer)
            indentPrinter.println()
            indentPrinter.print("start = ")
            unknown.start.print(printer)
            indentPrinter.println()
            indentPrinter.print("end = ")
            unknown.end.print(printer)
            indentPrinter.println()
        }
         
    }
    // The other object must be of exactly this class, then the thirteen shared fields are
    // compared. unknownId and unknownBytes are ignored, so two instances that differ only in their
    // raw bytes are equal.
    override fun equals(other: Any?): Boolean  {
        if (other == null) return false
        if (this === other) return true
        if (other::class != this::class) return false
        
        other as InsightsHighlighterModel_Unknown
        
        if (insightId != other.insightId) return false
        if (layer != other.layer) return false
        if (isExactRange != other.isExactRange) return false
        if (documentVersion != other.documentVersion) return false
        if (isGreedyToLeft != other.isGreedyToLeft) return false
        if (isGreedyToRight != other.isGreedyToRight) return false
        if (isThinErrorStripeMark != other.isThinErrorStripeMark) return false
        if (textToHighlight != other.textToHighlight) return false
        if (textAttributesKey != other.textAttributesKey) return false
        if (id != other.id) return false
        if (properties != other.properties) return false
        if (start != other.start) return false
        if (end != other.end) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Starts at 0 and folds in each field as __r*31 + hash, in the same order as equals. For
        // example, with only two fields a and b the result would be a.hashCode()*31 +
        // b.hashCode(). Int overflow simply wraps around.
        var __r = 0
        __r = __r*31 + insightId.hashCode()
        __r = __r*31 + layer.hashCode()
        __r = __r*31 + isExactRange.hashCode()
        __r = __r*31 + documentVersion.hashCode()
        __r = __r*31 + isGreedyToLeft.hashCode()
        __r = __r*31 + isGreedyToRight.hashCode()
        __r = __r*31 + isThinErrorStripeMark.hashCode()
        // A null text or key adds 0 to the running hash, which is consistent with equals treating
        // two nulls as equal.
        __r = __r*31 + if (textToHighlight != null) (textToHighlight?.hashCode() ?: 0) else 0
        __r = __r*31 + if (textAttributesKey != null) (textAttributesKey?.hashCode() ?: 0) else 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + properties.hashCode()
        __r = __r*31 + start.hashCode()
        __r = __r*31 + end.hashCode()
        return __r
    }
    override fun print(printer: com.jetbrains.rd.util.string.PrettyPrinter)  {
        printer.println("InsightsHighlighterModel_Unknown (")
        // Inside indent, this is the indented printer, and printFields uses it for labels and line
        // breaks.
        printer.indent {
            printFields(this@InsightsHighlighterModel_Unknown, printer, this)
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // A single-line PrettyPrinter collects the output of print, so toString shows the same
        // content as print.
        val printer = com.jetbrains.rd.util.string.PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
