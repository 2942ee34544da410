/*
 * Abstract highlighter model that adds an insightId to the HighlighterModel fields. When a peer
 * sends a concrete subtype whose id isn't known locally, the companion reads every declared field
 * in wire order. It keeps the rest of that instance's bytes untouched and wraps everything in
 * InsightsHighlighterModel_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.ide.model.HighlighterModel

abstract class InsightsHighlighterModel : HighlighterModel {
    /**
     * Set only in the constructor, before the base fields, which matches its position first on the
     * wire.
     */
    val insightId: String
    
    
    constructor(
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
    ) : super(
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
        this.insightId = insightId
    }
    
    companion object : IAbstractDeclaration<InsightsHighlighterModel> {
        /**
         * size is the byte length of this whole instance, measured from where reading starts.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): InsightsHighlighterModel {
            // The start is saved so the leftover subtype bytes can be computed after the known
            // fields.
            val position = buffer.position
            val insightId = buffer.readString()
            val layer = buffer.readInt()
            val isExactRange = buffer.readBool()
            // The concrete version type is read from the stream, so any registered subtype can
            // appear here.
            val documentVersion = ctx.serializers.readPolymorphic(ctx, buffer, AbstractDocumentVersion)
            val isGreedyToLeft = buffer.readBool()
            val isGreedyToRight = buffer.readBool()
            val isThinErrorStripeMark = buffer.readBool()
            val textToHighlight = buffer.readNullable{ buffer.readString() }
            // With a "Protocol" intern root, an intern id comes first: a valid id resolves to a
            // value already sent, and an invalid one means the full value follows inline. Without
            // the root, the value is always inline.
            val textAttributesKey = buffer.readNullable{val currentRoot = ctx.internRoots["Protocol"]
            if (currentRoot == null) {
            ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel)
            } else {
            val id = buffer.readInternId()
            if (id.isValid) currentRoot.unIntern(id) as TextAttributesKeyModel else ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel)
            } }
            val id = buffer.readLong()
            // Same interning scheme as textAttributesKey, but without a null flag because
            // properties is required.
            val properties = run {val currentRoot = ctx.internRoots["Protocol"]
            if (currentRoot == null) {
            HighlighterProperties.read(ctx, buffer)
            } else {
            val id = buffer.readInternId()
            if (id.isValid) currentRoot.unIntern(id) as HighlighterProperties else HighlighterProperties.read(ctx, buffer)
            } }
            val start = buffer.readInt()
            val end = buffer.readInt()
            // For example, with size 120 starting at position 40 and the buffer now at 140, the
            // known fields used 100 bytes, so 20 subtype bytes remain.
            val unknownBytes = ByteArray(size + position - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The unknown id and raw bytes are kept with the instance, so the unread subtype data
            // is preserved rather than dropped.
            return InsightsHighlighterModel_Unknown(insightId, layer, isExactRange, documentVersion, isGreedyToLeft, isGreedyToRight, isThinErrorStripeMark, textToHighlight, textAttributesKey, id, properties, start, end, unknownId, unknownBytes)
        }
    }
}
