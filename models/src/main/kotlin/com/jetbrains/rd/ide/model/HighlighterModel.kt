package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Base of the highlighter models. The common fields here are written before any subtype's own, so
 * every subtype shares one layout prefix.
 */
abstract class HighlighterModel(
    val layer: Int,
    val isExactRange: Boolean,
    val documentVersion: AbstractDocumentVersion,
    val isGreedyToLeft: Boolean,
    val isGreedyToRight: Boolean,
    val isThinErrorStripeMark: Boolean,
    val textToHighlight: String?,
    val textAttributesKey: TextAttributesKeyModel?,
    id: Long,
    properties: HighlighterProperties,
    start: Int,
    end: Int
) : LightweightHighlighter(id, properties, start, end) {

    /**
     * A subtype id this side does not know is read as HighlighterModel_Unknown through
     * readUnknownInstance.
     */
    companion object : IAbstractDeclaration<HighlighterModel> {
        /** Reads the fields that every highlighter model starts with, as an unknown model without bytes of its own. */
        internal fun readFields(ctx: SerializationCtx, buffer: AbstractBuffer): HighlighterModel_Unknown {
            // The order is layer, exact range flag, document version, three flags, optional text,
            // optional key, id, properties, start, end. writeFields must mirror it exactly.
            val layer = buffer.readInt()
            val isExactRange = buffer.readBool()
            // The document version is polymorphic, so its concrete type travels with it.
            val documentVersion = ctx.serializers.readPolymorphic<AbstractDocumentVersion>(ctx, buffer, AbstractDocumentVersion)
            val isGreedyToLeft = buffer.readBool()
            val isGreedyToRight = buffer.readBool()
            val isThinErrorStripeMark = buffer.readBool()
            val textToHighlight = buffer.readNullable { buffer.readString() }
            val textAttributesKey = buffer.readNullable { ctx.serializers.readPolymorphic<TextAttributesKeyModel>(ctx, buffer, TextAttributesKeyModel) }
            val id = buffer.readLong()
            val properties = HighlighterProperties.read(ctx, buffer)
            val start = buffer.readInt()
            val end = buffer.readInt()
            // RdId.Null and an empty byte array mark this object as a carrier of fields, not a
            // received unknown type.
            return HighlighterModel_Unknown(layer, isExactRange, documentVersion, isGreedyToLeft, isGreedyToRight, isThinErrorStripeMark, textToHighlight, textAttributesKey, id, properties, start, end, RdId.Null, ByteArray(0))
        }

        /** Writes the fields that every highlighter model starts with. */
        internal fun writeFields(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlighterModel) {
            // Same order as readFields. Changing one without the other shifts every later field.
            buffer.writeInt(value.layer)
            buffer.writeBool(value.isExactRange)
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentVersion)
            buffer.writeBool(value.isGreedyToLeft)
            buffer.writeBool(value.isGreedyToRight)
            buffer.writeBool(value.isThinErrorStripeMark)
            buffer.writeNullable(value.textToHighlight) { buffer.writeString(it) }
            buffer.writeNullable(value.textAttributesKey) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeLong(value.id)
            HighlighterProperties.write(ctx, buffer, value.properties)
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
        }

        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): HighlighterModel {
            val objectStartPosition = buffer.position
            val f = readFields(ctx, buffer)
            // Whatever the common fields did not consume is kept. A size of 40 with 28 bytes of
            // common fields leaves 12 raw bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return HighlighterModel_Unknown(f.layer, f.isExactRange, f.documentVersion, f.isGreedyToLeft, f.isGreedyToRight, f.isThinErrorStripeMark, f.textToHighlight, f.textAttributesKey, f.id, f.properties, f.start, f.end, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("HighlighterModel (")
        printer.indent {
            print("layer = "); layer.print(printer); println()
            print("isExactRange = "); isExactRange.print(printer); println()
            print("documentVersion = "); documentVersion.print(printer); println()
            print("isGreedyToLeft = "); isGreedyToLeft.print(printer); println()
            print("isGreedyToRight = "); isGreedyToRight.print(printer); println()
            print("isThinErrorStripeMark = "); isThinErrorStripeMark.print(printer); println()
            print("textToHighlight = "); textToHighlight.print(printer); println()
            print("textAttributesKey = "); textAttributesKey.print(printer); println()
            print("id = "); id.print(printer); println()
            print("properties = "); properties.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
