/*
 * Holds a text-buffer document whose concrete type this side cannot recognize, keeping its
 * unknownId and the raw bytes that follow the known fields. Its marshaller writes the known fields
 * in the same order that RdTextBufferDocumentModel.readUnknownInstance reads them, then appends
 * unknownBytes so the payload passes through unchanged. Its read always throws, because such
 * instances are built only by readUnknownInstance, which has the unknownId and payload size this
 * marshaller lacks. The secondary constructor starts from an empty text buffer state and an empty
 * control map, and deepClone rebuilds the instance from cloned bindable parts.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.rdtext.impl.RdDeferrableTextBuffer
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdTextBufferDocumentModel_Unknown (
  _text: RdDeferrableTextBuffer,
  _textControls: com.jetbrains.rd.framework.impl.RdMap<TextControlId, TextControlModel>,
  extensions: List<DocumentExtension>,
  creationSide: CreationSide,
  isWriteThreadOnly: Boolean = true,
  uniqueId: String,
  override val unknownId: RdId,
  val unknownBytes: ByteArray,
) : RdTextBufferDocumentModel(
  _text,
  _textControls,
  extensions,
  creationSide,
  isWriteThreadOnly,
  uniqueId
), com.jetbrains.rd.framework.IUnknownInstance {
  //companion
  
  companion object : com.jetbrains.rd.framework.IMarshaller<RdTextBufferDocumentModel_Unknown> {
    override val _type: KClass<RdTextBufferDocumentModel_Unknown> = RdTextBufferDocumentModel_Unknown::class
    override val id: RdId get() = RdId(8030055368474252167)
    override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer): RdTextBufferDocumentModel_Unknown  {
      // Without the unknownId and total size there is no way to tell where the unknown bytes end,
      // so this path is refused.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, value: RdTextBufferDocumentModel_Unknown)  {
      value.rdid.write(buffer)
      // The cast requires the buffer to be backed by an RdTextBufferState; any other delegate
      // fails here with a ClassCastException.
      com.jetbrains.rd.rdtext.impl.intrinsics.RdTextBufferState.write(ctx, buffer, value._text.delegatedBy as com.jetbrains.rd.rdtext.impl.intrinsics.RdTextBufferState)
      com.jetbrains.rd.framework.impl.RdMap.write(ctx, buffer, value._textControls)
      // The count goes first because the reader needs it to size the extensions list before
      // reading any element.
      buffer.writeInt(value.extensions.size)
      for (extension in value.extensions) {
        ctx.serializers.writePolymorphic(ctx, buffer, extension)
      }
      buffer.writeEnum(value.creationSide)
      buffer.writeBool(value.isWriteThreadOnly)
      buffer.writeString(value.uniqueId)
      // The bytes carry no length prefix; the reader recovers their length from the payload size,
      // so they have to be the last thing written.
      val writer = buffer; writer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  //secondary constructor
  constructor(extensions: List<DocumentExtension>, creationSide: CreationSide, isWriteThreadOnly: Boolean = true, uniqueId: String, unknownId: RdId, unknownBytes: ByteArray) : this(
    RdDeferrableTextBuffer(com.jetbrains.rd.rdtext.impl.intrinsics.RdTextBufferState()),
    com.jetbrains.rd.framework.impl.RdMap(AbstractPolymorphic(com.jetbrains.rd.ide.model.TextControlId) as com.jetbrains.rd.framework.ISerializer<com.jetbrains.rd.ide.model.TextControlId>, AbstractPolymorphic(com.jetbrains.rd.ide.model.TextControlModel) as com.jetbrains.rd.framework.ISerializer<com.jetbrains.rd.ide.model.TextControlModel>),
    extensions,
    creationSide,
    isWriteThreadOnly,
    uniqueId,
    unknownId,
    unknownBytes
  )
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdTextBufferDocumentModel_Unknown (")
    printer.indent {
      printProperties(this@RdTextBufferDocumentModel_Unknown, printer, this)
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdTextBufferDocumentModel_Unknown   {
    // Text, controls and extensions are cloned polymorphically, while unknownBytes is passed as
    // the same array, so the clone and the original share it.
    return RdTextBufferDocumentModel_Unknown(
      _text.deepClonePolymorphic(),
      _textControls.deepClonePolymorphic(),
      extensions.deepClonePolymorphic(),
      creationSide,
      isWriteThreadOnly,
      uniqueId,
      unknownId,
      unknownBytes
    )
  }
  
  private fun printProperties(this_: RdTextBufferDocumentModel_Unknown, printer: PrettyPrinter, it: PrettyPrinter) {
    
    // Only the known fields are printed; unknownId and unknownBytes are left out of the output.
    it.print("text = "); this_._text.print(printer); it.println()
    it.print("textControls = "); this_._textControls.print(printer); it.println()
    it.print("extensions = "); this_.extensions.print(printer); it.println()
    it.print("creationSide = "); this_.creationSide.print(printer); it.println()
    it.print("isWriteThreadOnly = "); this_.isWriteThreadOnly.print(printer); it.println()
    it.print("uniqueId = "); this_.uniqueId.print(printer); it.println()
    
  }
}
