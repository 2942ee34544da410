/*
 * Stands for a TextFileEditorModel subtype known here only by unknownId, with its undecoded
 * payload kept as unknownBytes next to the usual editor fields. The companion marshaller can only
 * write. It emits the object's rd id, then the base fields in a fixed order, then the kept bytes
 * unchanged. Reading through it always throws. Printing and deep cloning cover the base fields and
 * leave unknownId and unknownBytes out of the printed text.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.array
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/** Unknown instance of TextFileEditorModel */
@Suppress("EXPERIMENTAL_API_USAGE") 
class TextFileEditorModel_Unknown(
  editorId: TextControlId,
  provider: FileEditorProviderModel,
  _name: RdOptionalProperty<String>,
  _topBottomComponentsUpdates: RdOptionalProperty<Array<TopBottomComponentUpdate>>,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : TextFileEditorModel(
  editorId,
  provider,
  _name,
  _topBottomComponentsUpdates
), IUnknownInstance {
  //companion
  
  companion object : IMarshaller<TextFileEditorModel_Unknown> {
    
    /**
     * Element serializer for the empty name property that the private constructor creates.
     */
    private val __StringSerializer = FrameworkMarshallers.String
    
    /**
     * Array serializer for the empty top/bottom updates property that the private constructor
     * creates.
     */
    private val __TopBottomComponentUpdateArraySerializer = TopBottomComponentUpdate.array()
    
    override val _type: KClass<TextFileEditorModel_Unknown> = TextFileEditorModel_Unknown::class
    override val id: RdId get() = RdId(411006271848595851L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextFileEditorModel_Unknown  {
      // Every call fails, so instances come only from the constructors.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextFileEditorModel_Unknown)  {
      // The field order below is the wire layout, and the reading side depends on it, so
      // reordering these lines breaks decoding.
      value.rdid.write(buffer)
      ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
      FileEditorProviderModel.write(ctx, buffer, value.provider)
      RdOptionalProperty.write(ctx, buffer, value._name)
      RdOptionalProperty.write(ctx, buffer, value._topBottomComponentsUpdates)
      // Appended last, so whatever came after the known fields is passed on exactly as it was
      // received.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
  }
  //secondary constructor
  private constructor(editorId : TextControlId, provider : FileEditorProviderModel, unknownId: RdId, unknownBytes: ByteArray) : this(
    editorId,
    provider,
    RdOptionalProperty<String>(__StringSerializer),
    RdOptionalProperty<Array<TopBottomComponentUpdate>>(__TopBottomComponentUpdateArraySerializer),
    unknownId, 
    unknownBytes
    )
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("TextFileEditorModel_Unknown (")
    printer.indent {
      print("editorId = ")
      editorId.print(printer); println()
      print("provider = ")
      provider.print(printer); println()
      print("name = ")
      _name.print(printer); println()
      print("topBottomComponentsUpdates = ")
      _topBottomComponentsUpdates.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): TextFileEditorModel_Unknown  {
    // Provider and both properties are deep-cloned, but editorId, unknownId and unknownBytes are
    // passed as they are, so the clone holds the same byte array instance.
    return TextFileEditorModel_Unknown(
      editorId,
      provider.deepClonePolymorphic(),
      _name.deepClonePolymorphic(),
      _topBottomComponentsUpdates.deepClonePolymorphic(),
      unknownId, 
      unknownBytes
    )
  }
}
