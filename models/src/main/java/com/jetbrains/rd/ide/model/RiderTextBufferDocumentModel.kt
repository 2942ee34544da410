/*
 * A text document model that extends `RdTextBufferDocumentModel`. It holds a deferrable text
 * buffer, a map from `TextControlId` to `TextControlModel`, a list of document extensions, a
 * creation side, a write-thread flag and a unique id string. The companion marshaller writes the
 * object's rd id first and then each member in a fixed order. `read` consumes them in that same
 * order and reattaches the id with `withId`. The public constructor starts from an empty buffer
 * state and an empty map, and `deepClone` copies the reactive members while reusing the plain
 * values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.rdtext.impl.RdDeferrableTextBuffer
import com.jetbrains.rd.rdtext.impl.intrinsics.RdTextBufferState
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The constructor is private because it needs a ready-made text buffer and control map. Within the
 * class, the secondary constructor, `read` and `deepClone` call it.
 */
class RiderTextBufferDocumentModel private constructor(
    _text: RdDeferrableTextBuffer,
    _textControls: RdMap<TextControlId, TextControlModel>,
    extensions: List<DocumentExtension>,
    creationSide: CreationSide,
    isWriteThreadOnly: Boolean = true,
    uniqueId: String
) : RdTextBufferDocumentModel(
    _text, _textControls, extensions, creationSide, isWriteThreadOnly, uniqueId
) {
    
    companion object : IMarshaller<RiderTextBufferDocumentModel> {
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RiderTextBufferDocumentModel  {
            // The id is read first because `write` emits `rdid` before everything else. It is
            // reapplied at the end with `withId`, so the instance rebuilt from the buffer keeps
            // the identity that was written.
            val id = RdId.read(buffer)
            // The serialized form holds the buffer's `RdTextBufferState`, so the state is read and
            // then wrapped in a new `RdDeferrableTextBuffer`.
            val _text = RdDeferrableTextBuffer(RdTextBufferState.read(ctx, buffer))
            // Both key and value use `AbstractPolymorphic`, so concrete subtypes of
            // `TextControlId` and `TextControlModel` are resolved through the registered
            // serializers rather than a fixed type.
            val _textControls = RdMap.read(ctx, buffer, AbstractPolymorphic(TextControlId), AbstractPolymorphic(TextControlModel))
            // Each extension is read polymorphically, which matches the per-element
            // `writePolymorphic` in `write`. The result is then cast to `DocumentExtension`.
            val extensions = buffer.readList { ctx.serializers.readPolymorphic<DocumentExtension>(ctx, buffer, DocumentExtension) as DocumentExtension }
            val creationSide = buffer.readEnum<CreationSide>()
            val isWriteThreadOnly = buffer.readBool()
            val uniqueId = buffer.readString()
            val res = RiderTextBufferDocumentModel(
                _text, _textControls, extensions, creationSide, isWriteThreadOnly, uniqueId
            )
            return res.withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RiderTextBufferDocumentModel)  {
            value.rdid.write(buffer)
            // Only the delegated state is written, not the wrapper. The cast requires
            // `delegatedBy` to be an `RdTextBufferState`; any other type throws
            // `ClassCastException` here.
            RdTextBufferState.write(ctx, buffer, value._text.delegatedBy as RdTextBufferState)
            RdMap.write(ctx, buffer, value._textControls)
            // Each extension goes out with its own type information, so a reader can rebuild a
            // list that mixes extension subtypes.
            buffer.writeList(value.extensions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeEnum(value.creationSide)
            buffer.writeBool(value.isWriteThreadOnly)
            buffer.writeString(value.uniqueId)
        }
        override val _type: KClass<RiderTextBufferDocumentModel> = RiderTextBufferDocumentModel::class
        
        override val id: RdId
            get() = RdId(-4816784109043725862L)
    }
    /**
     * This secondary constructor creates a fresh empty `RdTextBufferState` and an empty
     * polymorphic map. Callers therefore supply only the plain values.
     */
    constructor(extensions: List<DocumentExtension>, creationSide: CreationSide, isWriteThreadOnly: Boolean = true, uniqueId: String) : this(RdDeferrableTextBuffer(RdTextBufferState()), RdMap<TextControlId, TextControlModel>(AbstractPolymorphic(TextControlId), AbstractPolymorphic(TextControlModel)), extensions, creationSide, isWriteThreadOnly, uniqueId)
    override fun print(printer: PrettyPrinter) {
        printer.println("RiderTextBufferDocumentModel (")
        printer.indent {
            print("text = "); _text.print(printer); println()
            print("textControls = "); _textControls.print(printer); println()
            print("extensions = "); extensions.print(printer); println()
            print("creationSide = "); creationSide.print(printer); println()
            print("isWriteThreadOnly = "); isWriteThreadOnly.print(printer); println()
            print("uniqueId = "); uniqueId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The text buffer, control map and extension list are cloned polymorphically, so the copy
     * shares no reactive objects with the original. The enum, flag and id string are passed
     * through unchanged.
     */
    override fun deepClone(): RiderTextBufferDocumentModel  {
        return RiderTextBufferDocumentModel(
            _text.deepClonePolymorphic(), _textControls.deepClonePolymorphic(), extensions.deepClonePolymorphic(), creationSide, isWriteThreadOnly, uniqueId
        )
    }
}
