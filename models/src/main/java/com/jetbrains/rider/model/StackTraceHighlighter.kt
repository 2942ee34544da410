/*
 * Declares the abstract base for highlighters in the filter call's response, adding a text
 * attributes key to LightweightHighlighter's id, properties and range. The companion handles
 * polymorphic reads of type ids this side does not recognize. It reads the base fields in the
 * order StackTraceHighlighter_Unknown's writer emits them and keeps whatever bytes of the object
 * remain. It then wraps everything in a StackTraceHighlighter_Unknown, so the value can still be
 * written back out.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.ide.model.LightweightHighlighter

abstract class StackTraceHighlighter (
    val textAttributesKey: TextAttributesKeyModel,
    id: Long,
    properties: HighlighterProperties,
    start: Int,
    end: Int
) : LightweightHighlighter(id, properties, start, end) {
    //companion
    
    companion object : IAbstractDeclaration<StackTraceHighlighter> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): StackTraceHighlighter  {
            // The start position plus size marks where this object ends, which later sizes the
            // trailing byte array.
            val objectStartPosition = buffer.position
            // When a "Protocol" intern root exists, an intern id comes first: a valid id is
            // resolved from the root and no value follows it, otherwise the full key is read
            // inline after the id.
            val textAttributesKey = run {
                val internRoot = ctx.internRoots["Protocol"]
                if (internRoot == null) ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel)
                else {
                    val internId = buffer.readInternId()
                    if (internId.isValid) internRoot.unIntern<TextAttributesKeyModel>(internId)
                    else ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel)
                }
            }
            val id = buffer.readLong()
            // Uses the same intern scheme as the key, with HighlighterProperties' own reader for
            // the inline case.
            val properties = run {
                val internRoot = ctx.internRoots["Protocol"]
                if (internRoot == null) HighlighterProperties.read(ctx, buffer)
                else {
                    val internId = buffer.readInternId()
                    if (internId.isValid) internRoot.unIntern<HighlighterProperties>(internId)
                    else HighlighterProperties.read(ctx, buffer)
                }
            }
            val start = buffer.readInt()
            val end = buffer.readInt()
            // For example, an object starting at 100 with size 60 and the buffer at 140 after end
            // leaves 20 bytes of subclass fields that this side cannot decode.
            val bytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(bytes)
            return StackTraceHighlighter_Unknown(textAttributesKey, id, properties, start, end, unknownId, bytes)
        }
        
    }
}
