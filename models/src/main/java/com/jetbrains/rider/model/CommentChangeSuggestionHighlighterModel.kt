/*
 * Defines a highlighter model that adds a suggested replacement text, `newText`, to the fields
 * inherited from `InsightsHighlighterModel`, and gives it a companion marshaller for the rd
 * protocol buffer. `write` emits the inherited fields in a fixed order and puts `newText` last,
 * and `read` consumes them in that same order before calling the constructor. When the
 * serialization context has a "Protocol" intern root, `textAttributesKey` and `properties` go
 * through interning, so a value seen before can travel as an intern id. `equals`, `hashCode` and
 * the pretty printer each cover all fourteen fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * `newText` is the only property declared here; the other thirteen parameters go straight to the
 * `InsightsHighlighterModel` constructor in the same order.
 */
class CommentChangeSuggestionHighlighterModel (
    val newText: String,
    insightId: String,
    layer: Int,
    isExactRange: Boolean,
    documentVersion: AbstractDocumentVersion,
    isGreedyToLeft: Boolean,
    isGreedyToRight: Boolean,
    isThinErrorStripeMark: Boolean,
    textToHighlight: String?,
    textAttributesKey: TextAttributesKeyModel?,
    id: Long,
    properties: HighlighterProperties,
    start: Int,
    end: Int
) : InsightsHighlighterModel(
    insightId,
    layer,
    isExactRange,
    documentVersion,
    isGreedyToLeft,
    isGreedyToRight,
    isThinErrorStripeMark,
    textToHighlight,
    textAttributesKey,
    id,
    properties,
    start,
    end
) {
    companion object : IMarshaller<CommentChangeSuggestionHighlighterModel> {
        override val _type: KClass<CommentChangeSuggestionHighlighterModel> = CommentChangeSuggestionHighlighterModel::class
        /**
         * Fixed type id that this marshaller reports for the class; both ends of the protocol must
         * agree on it for polymorphic reads to find this marshaller.
         */
        override val id: RdId get() = RdId(7263912850661837864)

        /**
         * The read order must match `write` exactly, field for field, because the buffer carries
         * no field names; adding or reordering a field means changing both methods together.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CommentChangeSuggestionHighlighterModel {
            val insightId = buffer.readString()
            val layer = buffer.readInt()
            val isExactRange = buffer.readBool()
            // `documentVersion` is read polymorphically, so whatever concrete
            // `AbstractDocumentVersion` subtype the writer sent is restored.
            val documentVersion = (ctx.serializers.readPolymorphic(ctx, buffer, AbstractDocumentVersion) as AbstractDocumentVersion)
            val isGreedyToLeft = buffer.readBool()
            val isGreedyToRight = buffer.readBool()
            val isThinErrorStripeMark = buffer.readBool()
            // `readNullable` reads a presence flag first and reads the string only when the flag
            // says one follows.
            val textToHighlight = buffer.readNullable { buffer.readString() }
            val textAttributesKey = buffer.readNullable { 
            // Without a "Protocol" intern root, the full key follows directly. With one, an intern
            // id comes first: a valid id is resolved via `unIntern` to a key already sent, and an
            // invalid id means the full key follows inline. This mirrors the branches in `write`.
            val internRoot = ctx.internRoots["Protocol"]
            if (internRoot == null) ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel) as TextAttributesKeyModel else {
                val existedId = buffer.readInternId()
                if (existedId.isValid) internRoot.unIntern(existedId) as TextAttributesKeyModel else ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel) as TextAttributesKeyModel
            } }
            val id = buffer.readLong()
            // This is the same interning scheme as `textAttributesKey`, but `properties` is never
            // null and is decoded with `HighlighterProperties.read` rather than polymorphically.
            val properties = run {val internRoot = ctx.internRoots["Protocol"]
            if (internRoot == null) HighlighterProperties.read(ctx, buffer) else {
                val existedId = buffer.readInternId()
                if (existedId.isValid) internRoot.unIntern(existedId) as HighlighterProperties else HighlighterProperties.read(ctx, buffer)
            } }
            val start = buffer.readInt()
            val end = buffer.readInt()
            // `newText` is last on the wire even though it is the first constructor argument.
            val newText = buffer.readString()
            return CommentChangeSuggestionHighlighterModel(newText, insightId, layer, isExactRange, documentVersion, isGreedyToLeft, isGreedyToRight, isThinErrorStripeMark, textToHighlight, textAttributesKey, id, properties, start, end)
        }

        /**
         * `write` must keep the exact order `read` expects; `newText` is written after all the
         * inherited fields.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CommentChangeSuggestionHighlighterModel) {
            buffer.writeString(value.insightId)
            buffer.writeInt(value.layer)
            buffer.writeBool(value.isExactRange)
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentVersion)
            buffer.writeBool(value.isGreedyToLeft)
            buffer.writeBool(value.isGreedyToRight)
            buffer.writeBool(value.isThinErrorStripeMark)
            buffer.writeNullable(value.textToHighlight) { buffer.writeString(it) }
            buffer.writeNullable(value.textAttributesKey) { 
            val internRoot = ctx.internRoots["Protocol"]
            if (internRoot == null) ctx.serializers.writePolymorphic(ctx, buffer, it) else {
                // `intern` returns an id. An invalid id means the key was not interned, so the
                // full key is written inline after the id, and the reader takes the matching
                // branch.
                val id = internRoot.intern(it)
                buffer.writeInternId(id)
                if (!id.isValid) ctx.serializers.writePolymorphic(ctx, buffer, it)
            } }
            buffer.writeLong(value.id)
            // The same intern-or-inline scheme applies to `properties`; the id is written before
            // any inline value whenever an intern root exists.
            run {val internRoot = ctx.internRoots["Protocol"]
            if (internRoot == null) HighlighterProperties.write(ctx, buffer, value.properties) else {
                val id = internRoot.intern(value.properties)
                buffer.writeInternId(id)
                if (!id.isValid) HighlighterProperties.write(ctx, buffer, value.properties)
            } }
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
            buffer.writeString(value.newText)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing `javaClass` means an instance of another class never counts as equal, even
        // when its field values match.
        if (other?.javaClass != javaClass) return false

        other as CommentChangeSuggestionHighlighterModel

        if (newText != other.newText) return false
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
    //hash code trait
    override fun hashCode(): Int {
        // The hash folds every field with multiplier 31, and null nullable fields add 0. For
        // example, after two fields `__r` is `31*newText.hashCode() + insightId.hashCode()`. Int
        // overflow wraps silently.
        var __r = 0
        __r = __r*31 + newText.hashCode()
        __r = __r*31 + insightId.hashCode()
        __r = __r*31 + layer.hashCode()
        __r = __r*31 + isExactRange.hashCode()
        __r = __r*31 + documentVersion.hashCode()
        __r = __r*31 + isGreedyToLeft.hashCode()
        __r = __r*31 + isGreedyToRight.hashCode()
        __r = __r*31 + isThinErrorStripeMark.hashCode()
        __r = __r*31 + (textToHighlight?.hashCode() ?: 0)
        __r = __r*31 + (textAttributesKey?.hashCode() ?: 0)
        __r = __r*31 + id.hashCode()
        __r = __r*31 + properties.hashCode()
        __r = __r*31 + start.hashCode()
        __r = __r*31 + end.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Fields go inside an indented block, one per line, between the class-name header and the
        // closing parenthesis.
        printer.println("CommentChangeSuggestionHighlighterModel (")
        printer.indent {
            printHighlighterModelFields(printer)
        }
        printer.print(")")
    }

    //toString
    override fun toString(): String {
        // A `singleLine` printer makes `toString` produce the same field listing on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }

    /**
     * This is a private extension on its own type, so the receiver is just this instance; it
     * prints each field as "name = value".
     */
    private fun CommentChangeSuggestionHighlighterModel.printHighlighterModelFields(printer: PrettyPrinter
    ) {
        printer.print("newText = "); newText.print(printer); printer.println()
        printer.print("insightId = "); insightId.print(printer); printer.println()
        printer.print("layer = "); layer.print(printer); printer.println()
        printer.print("isExactRange = "); isExactRange.print(printer); printer.println()
        printer.print("documentVersion = "); documentVersion.print(printer); printer.println()
        printer.print("isGreedyToLeft = "); isGreedyToLeft.print(printer); printer.println()
        printer.print("isGreedyToRight = "); isGreedyToRight.print(printer); printer.println()
        printer.print("isThinErrorStripeMark = "); isThinErrorStripeMark.print(printer); printer.println()
        printer.print("textToHighlight = "); textToHighlight.print(printer); printer.println()
        printer.print("textAttributesKey = "); textAttributesKey.print(printer); printer.println()
        printer.print("id = "); id.print(printer); printer.println()
        printer.print("properties = "); properties.print(printer); printer.println()
        printer.print("start = "); start.print(printer); printer.println()
        printer.print("end = "); end.print(printer); printer.println()
    }
}
