/*
 * An abstract document model that pairs a deferrable text buffer with the text controls,
 * extensions, creation side, write-thread flag and unique id it passes to RdDocumentModel. Its
 * companion handles instances whose concrete type id is not known on this side: it reads the known
 * fields in a fixed order, keeps whatever bytes remain, and wraps everything in
 * RdTextBufferDocumentModel_Unknown so the payload can be written back unchanged. The init block
 * adds the buffer to the bindable children so it binds together with the parent's own children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.rdtext.impl.RdDeferrableTextBuffer

abstract class RdTextBufferDocumentModel (
  protected val _text: RdDeferrableTextBuffer,
  _textControls: com.jetbrains.rd.framework.impl.RdMap<TextControlId, TextControlModel>,
  extensions: List<DocumentExtension>,
  creationSide: CreationSide,
  isWriteThreadOnly: Boolean = true,
  uniqueId: String,
) : RdDocumentModel(
  _textControls,
  extensions,
  creationSide,
  isWriteThreadOnly,
  uniqueId
) {
  //companion
  
  companion object : com.jetbrains.rd.framework.IAbstractDeclaration<RdTextBufferDocumentModel> {
    /**
     * Fields are read in the order rdid, text state, control map, extensions, creation side, flag,
     * unique id; RdTextBufferDocumentModel_Unknown.write emits the same order, and any change to
     * one must be made to the other.
     */
    override fun readUnknownInstance(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, unknownId: RdId, size: Int): RdTextBufferDocumentModel {
      val start = buffer.position
      val rdid = com.jetbrains.rd.framework.RdId.read(buffer)
      val text = com.jetbrains.rd.rdtext.impl.RdDeferrableTextBuffer(com.jetbrains.rd.rdtext.impl.intrinsics.RdTextBufferState.read(ctx, buffer))
      val textControls = com.jetbrains.rd.framework.impl.RdMap.read(ctx, buffer, AbstractPolymorphic(com.jetbrains.rd.ide.model.TextControlId) as com.jetbrains.rd.framework.ISerializer<com.jetbrains.rd.ide.model.TextControlId>, AbstractPolymorphic(com.jetbrains.rd.ide.model.TextControlModel) as com.jetbrains.rd.framework.ISerializer<com.jetbrains.rd.ide.model.TextControlModel>)
      // The list is prefixed by its element count, and each element is read polymorphically so
      // every extension keeps its own concrete type.
      val extensions = buffer.readInt().let { len ->
        if (len < 0) throw NullPointerException("Length of array is negative: $len")
        List(len) {ctx.serializers.readPolymorphic<com.jetbrains.rd.ide.model.DocumentExtension>(ctx, buffer, com.jetbrains.rd.ide.model.DocumentExtension)}
      }
      val creationSide = buffer.readEnum<com.jetbrains.rd.ide.model.CreationSide>()
      val isWriteThreadOnly = buffer.readBool()
      val uniqueId = buffer.readString()
      // The size counts bytes from start, so the remainder is start + size - position; for
      // example, start 100, size 60 and position 140 leave 20 unknown bytes.
      val unknownBytes = ByteArray(start + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
      // withId restores the rdid read first, so the rebuilt object keeps the id it had on the
      // sending side.
      return RdTextBufferDocumentModel_Unknown(text, textControls, extensions, creationSide, isWriteThreadOnly, uniqueId, unknownId, unknownBytes).withId(rdid)
    }
    
    
  }
  //fields
  val text : RdDeferrableTextBuffer get() = _text
  //initializer
  init {
    bindableChildren.add("text" to _text)
  }
}
