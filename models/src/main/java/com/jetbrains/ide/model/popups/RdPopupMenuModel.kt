/*
 * Describes a popup menu as a protocol model. The shared base class supplies the items, the
 * execute and preview calls, the selection, toolbar, filter and flags, and this class adds a
 * submenu-expansion property, a list of timestamps and a window context. The companion serializes
 * the whole model: write emits the id, then the base fields, then the three added fields, and read
 * consumes them in exactly that order before calling the private constructor and attaching the id.
 * Local code uses the internal constructor, which creates fresh properties and calls, while
 * deepClone copies the reactive parts and shares the rest.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.ide.model.uicontext.ContextPair
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Protocol model of a popup menu.
 */
class RdPopupMenuModel private constructor(
  private val _expandSubmenu: RdProperty<RdExpandSubmenuRequest?>,
  val timestamps: List<ContextPair>,
  val context: RdPopupWindowContextBase,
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
  _isPrepared: RdOptionalProperty<Boolean>
) : RdPopupMenuModelBase(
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
  _isPrepared
) {
  
  companion object : IMarshaller<RdPopupMenuModel> {
    override val _type: KClass<RdPopupMenuModel> = RdPopupMenuModel::class
    override val id: RdId get() = RdId(-5567898954009804093)
    
    /**
     * These nullable serializers are built once and reused by both read and the internal
     * constructor, so a model made locally and one read from the wire use the same element
     * serializers.
     */
    private val __RdExpandSubmenuRequestNullableSerializer = RdExpandSubmenuRequest.nullable()
    private val __RdIntentionPreviewInfoNullableSerializer = AbstractPolymorphic(RdIntentionPreviewInfo).nullable()
    private val __RdIntentionPreviewInfoWithFileTypeStringNullableSerializer = RdIntentionPreviewInfoWithFileTypeString.nullable()
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuModel  {
      // The fields are read in the order write emits them, and any change to one method must be
      // made to the other or every later field is misread.
      val id_ = RdId.read(buffer)
      // The base-class members come first even though the private constructor takes
      // _expandSubmenu, timestamps and context at its front.
      val _items = RdOptionalProperty.read(ctx, buffer, RdPopupMenuModelItems)
      val _executeItem = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Bool)
      val _previewItem = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __RdIntentionPreviewInfoNullableSerializer)
      val _previewItemFetchingFileType = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __RdIntentionPreviewInfoWithFileTypeStringNullableSerializer)
      val _selectedItem = RdOptionalProperty.read(ctx, buffer, RdPopupSelection)
      val toolbar = RdTitleModel.read(ctx, buffer)
      val filter = RdFilterModel.read(ctx, buffer)
      // This mirrors writeNullable below: a boolean says whether a footer string follows, so a
      // null footer costs only the false flag.
      val footer = if (buffer.readBoolean()) buffer.readString() else null
      val modal = buffer.readBool()
      val useProtocolSearch = buffer.readBool()
      val _isPrepared = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      // The three fields specific to this class are read last, matching the tail of write.
      val _expandSubmenu = RdProperty.read(ctx, buffer, __RdExpandSubmenuRequestNullableSerializer)
      val timestamps = buffer.readList { ContextPair.read(ctx, buffer) }
      // The context is read polymorphically, so the concrete subtype of RdPopupWindowContextBase
      // is resolved through the registered serializers rather than fixed here.
      val context = ctx.serializers.readPolymorphic<RdPopupWindowContextBase>(ctx, buffer, RdPopupWindowContextBase)
      // withId gives the rebuilt model the id read at the start, so both sides refer to the same
      // entity.
      return RdPopupMenuModel(_expandSubmenu, timestamps, context, _items, _executeItem, _previewItem, _previewItemFetchingFileType, _selectedItem, toolbar, filter, footer, modal, useProtocolSearch, _isPrepared).withId(id_)
    }
    
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuModel)  {
      // The id is written first because read must restore it before anything else.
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
      RdProperty.write(ctx, buffer, value._expandSubmenu)
      buffer.writeList(value.timestamps) { v -> ContextPair.write(ctx, buffer, v) }
      // The concrete context type is written along with its data, which is what lets
      // readPolymorphic rebuild the right subclass.
      ctx.serializers.writePolymorphic(ctx, buffer, value.context) 
    }
  }
  /**
   * Callers get the property through the IProperty interface, while the RdProperty itself stays
   * private.
   */
  val expandSubmenu: IProperty<RdExpandSubmenuRequest?> get() = _expandSubmenu
  
  init {
    // Registering the property as a bindable child under the name expandSubmenu lets it be bound
    // together with the model.
    bindableChildren.add("expandSubmenu" to _expandSubmenu)
  }
  
  /**
   * Builds a model that is not yet bound, with empty items, selection and prepared state, new
   * unbound calls, a default toolbar and filter, and no pending submenu request.
   */
  internal constructor(
    timestamps: List<ContextPair>,
    context: RdPopupWindowContextBase,
    footer: String?,
    modal: Boolean,
    useProtocolSearch: Boolean
  ) : this (
    RdProperty(null, __RdExpandSubmenuRequestNullableSerializer),
    timestamps,
    context,
    RdOptionalProperty(RdPopupMenuModelItems),
    RdCall(FrameworkMarshallers.Int, FrameworkMarshallers.Bool),
    RdCall(FrameworkMarshallers.Int, __RdIntentionPreviewInfoNullableSerializer),
    RdCall(FrameworkMarshallers.Int, __RdIntentionPreviewInfoWithFileTypeStringNullableSerializer),
    RdOptionalProperty(RdPopupSelection),
    RdTitleModel(),
    RdFilterModel(),
    footer,
    modal,
    useProtocolSearch,
    RdOptionalProperty(FrameworkMarshallers.Bool)
  )
  
  /**
   * The fields are printed in a fixed order, each labelled with its name and shown by its own
   * print method.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdPopupMenuModel (")
    printer.indent {
      print("expandSubmenu = "); _expandSubmenu.print(printer); println()
      print("timestamps = "); timestamps.print(printer); println()
      print("context = "); context.print(printer); println()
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
   * Every property, call and child model is deep-cloned, but timestamps, context and footer are
   * passed by reference. The clone is not given an id here.
   */
  override fun deepClone(): RdPopupMenuModel   {
    return RdPopupMenuModel(
      _expandSubmenu.deepClonePolymorphic(),
      timestamps,
      context,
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
      _isPrepared.deepClonePolymorphic()
    )
  }
}
