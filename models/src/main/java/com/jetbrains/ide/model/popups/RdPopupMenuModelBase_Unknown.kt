/*
 * Represents a popup menu model whose concrete subtype id is not known on this side of the
 * protocol. It keeps that id and the subtype's unparsed trailing bytes, so the object can still be
 * bound, printed, cloned and written back unchanged. Instances come from
 * RdPopupMenuModelBase.readUnknownInstance, which reads the base fields itself. The companion
 * therefore only writes: it emits the base fields in the same order that reader expects and then
 * appends the stored bytes.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdPopupMenuModelBase_Unknown(
  _items: RdOptionalProperty<RdPopupMenuModelItems>,
  _executeItem: RdCall<Int, Boolean>,
  _previewItem: RdCall<Int, RdIntentionPreviewInfo?>,
  _previewItemFetchingFileType: RdCall<Int, RdIntentionPreviewInfoWithFileTypeString?>,
  _selectedItem: RdOptionalProperty<RdPopupSelection>,
  toolbar: RdTitleModel,
  filter: RdFilterModel,
  footer: String?,
  modal: Boolean,
  useProtocolSearch: Boolean,
  _isPrepared: RdOptionalProperty<Boolean>,
  override val unknownId: RdId,
  val unknownBytes: ByteArray,
) : RdPopupMenuModelBase (
  _items,
  _executeItem,
  _previewItem,
  _previewItemFetchingFileType,
  _selectedItem,
  toolbar,
  filter,
  footer,
  modal,
  useProtocolSearch,
  _isPrepared,
), IUnknownInstance {
  /**
   * This constructor builds a fresh, unbound instance from the plain values alone. It creates a
   * new property or call with the matching marshallers for each reactive member, and empty toolbar
   * and filter models.
   */
  constructor(footer: String?, modal: Boolean, useProtocolSearch: Boolean, unknownId: RdId, unknownBytes: ByteArray) : this(
    RdOptionalProperty(RdPopupMenuModelItems), RdCall(FrameworkMarshallers.Int, FrameworkMarshallers.Bool), RdCall(FrameworkMarshallers.Int, __RdIntentionPreviewInfoNullableSerializer), RdCall(FrameworkMarshallers.Int, __RdIntentionPreviewInfoWithFileTypeStringNullableSerializer), RdOptionalProperty(RdPopupSelection), RdTitleModel(), RdFilterModel(), footer, modal, useProtocolSearch, RdOptionalProperty(FrameworkMarshallers.Bool), unknownId, unknownBytes)

  /**
   * Prints every base field, including the plain values, one per line inside an indented block.
   * unknownBytes and unknownId are not printed.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdPopupMenuModelBase_Unknown (")
    printer.indent {
      print("items = "); _items.print(printer); println()
      print("executeItem = "); _executeItem.print(printer); println()
      print("previewItem = "); _previewItem.print(printer); println()
      print("previewItemFetchingFileType = "); _previewItemFetchingFileType.print(printer); println()
      print("selectedItem = "); _selectedItem.print(printer); println()
      print("toolbar = "); toolbar.print(printer); println()
      print("filter = "); filter.print(printer); println()
      print("footer = "); footer.print(printer); println()
      print("modal = "); modal.print(printer); println()
      print("useProtocolSearch = "); useProtocolSearch.print(printer); println()
      print("isPrepared = "); _isPrepared.print(printer); println()
    }
    printer.print(")")
  }

  /**
   * The reactive members and nested models are cloned through deepClonePolymorphic. footer, the
   * two flags, unknownId and unknownBytes are passed as they are, so the clone refers to the same
   * byte array.
   */
  override fun deepClone(): RdPopupMenuModelBase_Unknown  {
    return RdPopupMenuModelBase_Unknown(
      _items.deepClonePolymorphic(),
      _executeItem.deepClonePolymorphic(),
      _previewItem.deepClonePolymorphic(),
      _previewItemFetchingFileType.deepClonePolymorphic(),
      _selectedItem.deepClonePolymorphic(),
      toolbar.deepClonePolymorphic(),
      filter.deepClonePolymorphic(),
      footer,
      modal,
      useProtocolSearch,
      _isPrepared.deepClonePolymorphic(),
      unknownId,
      unknownBytes
    )
  }

  companion object : IMarshaller<RdPopupMenuModelBase_Unknown> {
    override val _type: KClass<RdPopupMenuModelBase_Unknown> = RdPopupMenuModelBase_Unknown::class


    private val __RdIntentionPreviewInfoNullableSerializer = AbstractPolymorphic(RdIntentionPreviewInfo).nullable()

    private val __RdIntentionPreviewInfoWithFileTypeStringNullableSerializer = RdIntentionPreviewInfoWithFileTypeString.nullable()

    override val id: RdId = RdId(1326601917368163103)

    @Suppress("UNUSED_PARAMETER")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuModelBase_Unknown  {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }

    /**
     * The RdId goes first because readUnknownInstance reads it before any field. The order of the
     * following writes must match that reader field for field.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuModelBase_Unknown)  {
      value.rdid.write(buffer)
      RdOptionalProperty.write(ctx, buffer, value._items)
      RdCall.write(ctx, buffer, value._executeItem)
      RdCall.write(ctx, buffer, value._previewItem)
      RdCall.write(ctx, buffer, value._previewItemFetchingFileType)
      RdOptionalProperty.write(ctx, buffer, value._selectedItem)
      RdTitleModel.write(ctx, buffer, value.toolbar)
      RdFilterModel.write(ctx, buffer, value.filter)
      buffer.writeNullable(value.footer) { buffer.writeString(it) }
      buffer.writeBool(value.modal)
      buffer.writeBool(value.useProtocolSearch)
      RdOptionalProperty.write(ctx, buffer, value._isPrepared)
      // The trailing bytes are written raw, with no length prefix. The reader recovers their count
      // from the enclosing size, so the original subtype payload is reproduced byte for byte.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }

  }

}
