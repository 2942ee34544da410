/*
 * Defines the shared shape of a popup menu model that is synchronized over the rd protocol: the
 * item list, the current selection and the prepared flag are optional reactive properties,
 * executing and previewing an item are remote calls keyed by item index, and the toolbar and
 * filter are nested models. The companion rebuilds an instance of an unrecognized subtype by
 * reading the base fields in a fixed order and keeping the rest of the payload as raw bytes. The
 * init blocks set transport flags and register each reactive member as a named child, so binding
 * the model also binds its parts.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty

abstract class RdPopupMenuModelBase(
  protected val _items: RdOptionalProperty<RdPopupMenuModelItems>,
  protected val _executeItem: RdCall<Int, Boolean>,
  protected val _previewItem: RdCall<Int, RdIntentionPreviewInfo?>,
  protected val _previewItemFetchingFileType: RdCall<Int, RdIntentionPreviewInfoWithFileTypeString?>,
  protected val _selectedItem: RdOptionalProperty<RdPopupSelection>,
  val toolbar: RdTitleModel,
  val filter: RdFilterModel,
  val footer: String?,
  val modal: Boolean,
  val useProtocolSearch: Boolean,
  protected val _isPrepared: RdOptionalProperty<Boolean>,
) : IRdPopupMenuModel() {
  companion object : IAbstractDeclaration<RdPopupMenuModelBase> {
    /**
     * Fields are read in exactly the order RdPopupMenuModelBase_Unknown.write emits them, so
     * reordering either side breaks decoding. Whatever the subtype appended after isPrepared is
     * not parsed; it is kept as opaque bytes, and the result is an RdPopupMenuModelBase_Unknown
     * that carries the original RdId.
     */
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPopupMenuModelBase  {
      val objectStartPosition = buffer.position
      val id = RdId.read(buffer)
      val items = RdOptionalProperty.read(ctx, buffer, RdPopupMenuModelItems)
      val executeItem = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Bool)
      val previewItem = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __RdIntentionPreviewInfoNullableSerializer)
      val previewItemFetchingFileType = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __RdIntentionPreviewInfoWithFileTypeStringNullableSerializer)
      val selectedItem = RdOptionalProperty.read(ctx, buffer, RdPopupSelection)
      val toolbar = RdTitleModel.read(ctx, buffer)
      val filter = RdFilterModel.read(ctx, buffer)
      val footer = buffer.readNullable { buffer.readString() }
      val modal = buffer.readBool()
      val useProtocolSearch = buffer.readBool()
      val isPrepared = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      // The leftover length is the declared size minus what the base fields used. For example, if
      // the start is 100, size is 60 and the position after isPrepared is 150, then 10 bytes are
      // read raw. If the fields used exactly size bytes, the array is empty.
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position).apply { buffer.readByteArrayRaw(this) }
      return RdPopupMenuModelBase_Unknown(items, executeItem, previewItem, previewItemFetchingFileType, selectedItem, toolbar, filter, footer, modal, useProtocolSearch, isPrepared, unknownId, unknownBytes).withId(id)
    }


    /**
     * These are nullable wrappers, so the preview calls can return null as a valid answer; the
     * polymorphic one lets subtypes of RdIntentionPreviewInfo pass through.
     */
    private val __RdIntentionPreviewInfoNullableSerializer = AbstractPolymorphic(RdIntentionPreviewInfo).nullable()

    private val __RdIntentionPreviewInfoWithFileTypeStringNullableSerializer = RdIntentionPreviewInfoWithFileTypeString.nullable()

  }
  init {
    // These flags are set inside the constructor, so they are in place before the model is bound.
    // Only the two preview calls are marked async; executeItem keeps the default.
    _isPrepared.optimizeNested = true
    _previewItem.async = true
    _previewItemFetchingFileType.async = true
  }

  init {
    // Each name identifies its child within this model. footer, modal and useProtocolSearch are
    // plain values fixed at construction, so they are not registered and do not change after
    // binding.
    bindableChildren.add("items" to _items)
    bindableChildren.add("executeItem" to _executeItem)
    bindableChildren.add("previewItem" to _previewItem)
    bindableChildren.add("previewItemFetchingFileType" to _previewItemFetchingFileType)
    bindableChildren.add("selectedItem" to _selectedItem)
    bindableChildren.add("toolbar" to toolbar)
    bindableChildren.add("filter" to filter)
    bindableChildren.add("isPrepared" to _isPrepared)
  }

  //fields
  val items: IOptProperty<RdPopupMenuModelItems> get() = _items
  /**
   * The public accessors return the protected fields themselves. The properties are typed as
   * IOptProperty, so callers do not see the RdOptionalProperty type.
   */
  val executeItem: RdCall<Int, Boolean> get() = _executeItem
  val previewItem: RdCall<Int, RdIntentionPreviewInfo?> get() = _previewItem
  val previewItemFetchingFileType: RdCall<Int, RdIntentionPreviewInfoWithFileTypeString?> get() = _previewItemFetchingFileType
  val selectedItem: IOptProperty<RdPopupSelection> get() = _selectedItem
  val isPrepared: IOptProperty<Boolean> get() = _isPrepared
}
