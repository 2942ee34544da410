/*
 * Holds an abstract, bindable document model made of a map of text controls, a list of extensions,
 * a creation side, a write-thread flag and a unique id. Its companion rebuilds instances whose
 * concrete type is not recognized on this side. It reads the shared fields in wire order, keeps
 * whatever bytes remain within the declared size, and returns an RdDocumentModel_Unknown carrying
 * the read id. The init block registers the map and the extension list as named bindable children
 * of the model.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap

abstract class RdDocumentModel(
    protected val _textControls : RdMap<TextControlId, TextControlModel>,
    val extensions : List<DocumentExtension>,
    val creationSide : CreationSide,
    val isWriteThreadOnly: Boolean = true,
    val uniqueId: String
) : RdBindableBase() {
    //companion

    companion object : IAbstractDeclaration<RdDocumentModel> {
        /**
         * The fields are read as id, map, extension list, enum, bool and string, and this order
         * must match the write in RdDocumentModel_Unknown, or every later field is misread.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDocumentModel {
            // The start position is kept to size the leftover tail; for example, a start at 100
            // with size 40 and fields ending at 130 leaves 10 raw bytes.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _textControls = RdMap.read(ctx, buffer, AbstractPolymorphic(TextControlId), AbstractPolymorphic(TextControlModel))
            val extensions = buffer.readList { ctx.serializers.readPolymorphic<DocumentExtension>(ctx, buffer, DocumentExtension) }
            val creationSide = buffer.readEnum<CreationSide>()
            val isWriteThreadOnly = buffer.readBool()
            val uniqueId = buffer.readString()
            // the rest of the object, up to its declared size, is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdDocumentModel_Unknown(_textControls, extensions, creationSide, isWriteThreadOnly, uniqueId, unknownId, unknownBytes).withId(_id)
        }
    }
    //fields
    val textControls : IMutableViewableMap<TextControlId, TextControlModel>
        get() = _textControls
    //initializer
    init {
        // The map and the extensions are added under fixed names; textControls exposes this same
        // map, typed as IMutableViewableMap.
        bindableChildren.add("textControls" to _textControls)
        bindableChildren.add("extensions" to extensions)
    }
}
