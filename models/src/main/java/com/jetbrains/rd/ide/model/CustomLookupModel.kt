/*
 * Holds the shared state of one lookup as reactive properties and remote calls, together with two
 * fixed identifiers and two fixed flags. The companion object serializes an instance by writing
 * its RdId, then every field in one fixed order, and reads it back in that same order through the
 * private constructor. The init block runs for every construction path. It sets per-property
 * options and registers each property and call as a named bindable child, so that binding the
 * model also binds them. A public constructor creates fresh, empty properties, and deepClone
 * builds a copy with cloned children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private and takes already built properties and calls. Only read and
 * deepClone use it; other code goes through the four-argument constructor.
 */
class CustomLookupModel private constructor(
    val id: Int,
    val ownerId: String,
    private val _isShown: RdOptionalProperty<Boolean>,
    private val _items: RdProperty<CustomLookupItemsModel?>,
    private val _selectedIndex: RdOptionalProperty<Int>,
    private val _lastVisibleIndex: RdOptionalProperty<Int>,
    private val _calculating: RdOptionalProperty<Boolean>,
    private val _focusDegree: RdOptionalProperty<FocusDegreeModel>,
    private val _prefix: RdOptionalProperty<String>,
    private val _itemSelected: RdCall<CompleteData?, Boolean>,
    private val _queryItems: RdCall<IndexRange, List<CompletionItem>>,
    val suppressJavadoc: Boolean,
    val suppressDefaultCharFilters: Boolean,
    private val _summaryInfoPopup: RdProperty<LookupSummaryInfoWithTexts?>,
    private val _previewItem: RdCall<Int, RdIntentionPreviewInfo?>,
    private val _mayHaveCustomPreview: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    
    /**
     * The companion object is the marshaller for this type, so the class name itself can be passed
     * wherever an IMarshaller<CustomLookupModel> is expected.
     */
    companion object : IMarshaller<CustomLookupModel> {
        override val _type: KClass<CustomLookupModel> = CustomLookupModel::class
        
        /**
         * This is a fixed identifier for this type, separate from any instance's RdId; leave it
         * unchanged so the other side can keep reading it.
         */
        override val id = RdId(457188372189184459)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomLookupModel {
            // This is the bindable's RdId, not the Int id read next; it is applied through withId
            // after construction.
            val _id = RdId.read(buffer)
            val id = buffer.readInt()
            val ownerId = buffer.readString()
            val isShown = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val items = RdProperty.read(ctx, buffer, __CustomLookupItemsModelNullableSerializer)
            val selectedIndex = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val lastVisibleIndex = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val calculating = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val focusDegree = RdOptionalProperty.read(ctx, buffer, FocusDegreeModel.marshaller)
            val prefix = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val itemSelected = RdCall.read(ctx, buffer, __CompleteDataNullableSerializer, FrameworkMarshallers.Bool)
            val queryItems = RdCall.read(ctx, buffer, IndexRange, __CompletionItemListSerializer)
            val suppressJavadoc = buffer.readBool()
            val suppressDefaultCharFilters = buffer.readBool()
            val summaryInfoPopup = RdProperty.read(ctx, buffer, __LookupSummaryInfoWithTextsNullableSerializer)
            val previewItem = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __RdIntentionPreviewInfoNullableSerializer)
            val mayHaveCustomPreview = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // withId attaches the RdId that was read, so the rebuilt object keeps the identity it
            // had on the writing side.
            return CustomLookupModel(id, ownerId, isShown, items, selectedIndex, lastVisibleIndex, calculating, focusDegree, prefix, itemSelected, queryItems, suppressJavadoc, suppressDefaultCharFilters, summaryInfoPopup, previewItem, mayHaveCustomPreview).withId(_id) as CustomLookupModel
        }
        
        /**
         * Writes the rdid first, then each field in exactly the order read expects; any field
         * added or moved here needs the same change in read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomLookupModel) {
            value.rdid.write(buffer)
            buffer.writeInt(value.id)
            buffer.writeString(value.ownerId)
            RdOptionalProperty.write(ctx, buffer, value._isShown)
            RdProperty.write(ctx, buffer, value._items)
            RdOptionalProperty.write(ctx, buffer, value._selectedIndex)
            RdOptionalProperty.write(ctx, buffer, value._lastVisibleIndex)
            RdOptionalProperty.write(ctx, buffer, value._calculating)
            RdOptionalProperty.write(ctx, buffer, value._focusDegree)
            RdOptionalProperty.write(ctx, buffer, value._prefix)
            RdCall.write(ctx, buffer, value._itemSelected)
            RdCall.write(ctx, buffer, value._queryItems)
            // The two suppress flags are written as plain booleans rather than properties, so they
            // are set once at construction and never change afterwards.
            buffer.writeBool(value.suppressJavadoc)
            buffer.writeBool(value.suppressDefaultCharFilters)
            RdProperty.write(ctx, buffer, value._summaryInfoPopup)
            RdCall.write(ctx, buffer, value._previewItem)
            RdOptionalProperty.write(ctx, buffer, value._mayHaveCustomPreview)
        }
        
        
        /**
         * These serializers are shared by read, the public constructor and the property types, so
         * each is built only once.
         */
        private val __CustomLookupItemsModelNullableSerializer = CustomLookupItemsModel.nullable()
        private val __CompleteDataNullableSerializer = CompleteData.nullable()
        private val __CompletionItemListSerializer = CompletionItem.list()
        private val __LookupSummaryInfoWithTextsNullableSerializer = LookupSummaryInfoWithTexts.nullable()
        /**
         * Wrapping the preview type in AbstractPolymorphic lets the concrete subtype travel with
         * its value. Making it nullable lets previewItem answer null.
         */
        private val __RdIntentionPreviewInfoNullableSerializer = AbstractPolymorphic(RdIntentionPreviewInfo).nullable()
        
        /**
         * Prints each field as "name = value" on its own line, in serialization order. Labels go
         * through indent, while values go through printer so nested models indent correctly.
         */
        private fun printFields(value: CustomLookupModel, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("id = ")
            value.id.print(printer)
            indent.println()
            indent.print("ownerId = ")
            value.ownerId.print(printer)
            indent.println()
            indent.print("isShown = ")
            value._isShown.print(printer)
            indent.println()
            indent.print("items = ")
            value._items.print(printer)
            indent.println()
            indent.print("selectedIndex = ")
            value._selectedIndex.print(printer)
            indent.println()
            indent.print("lastVisibleIndex = ")
            value._lastVisibleIndex.print(printer)
            indent.println()
            indent.print("calculating = ")
            value._calculating.print(printer)
            indent.println()
            indent.print("focusDegree = ")
            value._focusDegree.print(printer)
            indent.println()
            indent.print("prefix = ")
            value._prefix.print(printer)
            indent.println()
            indent.print("itemSelected = ")
            value._itemSelected.print(printer)
            indent.println()
            indent.print("queryItems = ")
            value._queryItems.print(printer)
            indent.println()
            indent.print("suppressJavadoc = ")
            value.suppressJavadoc.print(printer)
            indent.println()
            indent.print("suppressDefaultCharFilters = ")
            value.suppressDefaultCharFilters.print(printer)
            indent.println()
            indent.print("summaryInfoPopup = ")
            value._summaryInfoPopup.print(printer)
            indent.println()
            indent.print("previewItem = ")
            value._previewItem.print(printer)
            indent.println()
            indent.print("mayHaveCustomPreview = ")
            value._mayHaveCustomPreview.print(printer)
            indent.println()
        }
    }
    
    /**
     * This block runs after both constructors and after read, so every instance gets the same
     * child setup.
     */
    init {
        // optimizeNested is set on every property here, but not on the four calls.
        _isShown.optimizeNested = true
        _items.optimizeNested = true
        _selectedIndex.optimizeNested = true
        _lastVisibleIndex.optimizeNested = true
        _calculating.optimizeNested = true
        _focusDegree.optimizeNested = true
        _prefix.optimizeNested = true
        _summaryInfoPopup.optimizeNested = true
        _mayHaveCustomPreview.optimizeNested = true
        
        // Only previewItem is marked async; itemSelected and queryItems keep the default
        // behaviour.
        _previewItem.async = true
        
        // Each property and call is registered under its field name so that binding the model also
        // binds it. The plain id, ownerId and suppress flags are not bindable and are left out.
        // Anything added here must also be added to read, write, printFields and deepClone.
        bindableChildren.add("isShown" to _isShown)
        bindableChildren.add("items" to _items)
        bindableChildren.add("selectedIndex" to _selectedIndex)
        bindableChildren.add("lastVisibleIndex" to _lastVisibleIndex)
        bindableChildren.add("calculating" to _calculating)
        bindableChildren.add("focusDegree" to _focusDegree)
        bindableChildren.add("prefix" to _prefix)
        bindableChildren.add("itemSelected" to _itemSelected)
        bindableChildren.add("queryItems" to _queryItems)
        bindableChildren.add("summaryInfoPopup" to _summaryInfoPopup)
        bindableChildren.add("previewItem" to _previewItem)
        bindableChildren.add("mayHaveCustomPreview" to _mayHaveCustomPreview)
    }
    
    /**
     * Builds a model with fresh children. The optional properties start without a value, while
     * items and summaryInfoPopup start as null.
     */
    constructor(id: Int, ownerId: String, suppressJavadoc: Boolean, suppressDefaultCharFilters: Boolean) : this(
        id,
        ownerId,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<CustomLookupItemsModel?>(null, __CustomLookupItemsModelNullableSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<FocusDegreeModel>(FocusDegreeModel.marshaller),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdCall<CompleteData?, Boolean>(__CompleteDataNullableSerializer, FrameworkMarshallers.Bool),
        RdCall<IndexRange, List<CompletionItem>>(IndexRange, __CompletionItemListSerializer),
        suppressJavadoc,
        suppressDefaultCharFilters,
        RdProperty<LookupSummaryInfoWithTexts?>(null, __LookupSummaryInfoWithTextsNullableSerializer),
        RdCall<Int, RdIntentionPreviewInfo?>(FrameworkMarshallers.Int, __RdIntentionPreviewInfoNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    /**
     * These public views expose the private fields as property interfaces, so callers cannot
     * replace the underlying objects. The calls are exposed as RdCall directly.
     */
    val isShown: IOptProperty<Boolean> get() = _isShown
    val items: IProperty<CustomLookupItemsModel?> get() = _items
    val selectedIndex: IOptProperty<Int> get() = _selectedIndex
    val lastVisibleIndex: IOptProperty<Int> get() = _lastVisibleIndex
    val calculating: IOptProperty<Boolean> get() = _calculating
    val focusDegree: IOptProperty<FocusDegreeModel> get() = _focusDegree
    val prefix: IOptProperty<String> get() = _prefix
    val itemSelected: RdCall<CompleteData?, Boolean> get() = _itemSelected
    val queryItems: RdCall<IndexRange, List<CompletionItem>> get() = _queryItems
    val summaryInfoPopup: IProperty<LookupSummaryInfoWithTexts?> get() = _summaryInfoPopup
    val previewItem: RdCall<Int, RdIntentionPreviewInfo?> get() = _previewItem
    val mayHaveCustomPreview: IOptProperty<Boolean> get() = _mayHaveCustomPreview
    
    /**
     * With the indent block the output looks like "CustomLookupModel (", then one indented line
     * per field, then ")".
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("CustomLookupModel (")
        printer.indent {
            CustomLookupModel.printFields(this@CustomLookupModel, printer, this)
        }
        printer.print(")")
    }
    
    /**
     * Copies id, ownerId and the two flags as values and deep clones every property and call.
     * withId is not applied here, so the copy does not get this instance's RdId from this method.
     */
    override fun deepClone(): CustomLookupModel   {
        return CustomLookupModel(
            id,
            ownerId,
            _isShown.deepClonePolymorphic(),
            _items.deepClonePolymorphic(),
            _selectedIndex.deepClonePolymorphic(),
            _lastVisibleIndex.deepClonePolymorphic(),
            _calculating.deepClonePolymorphic(),
            _focusDegree.deepClonePolymorphic(),
            _prefix.deepClonePolymorphic(),
            _itemSelected.deepClonePolymorphic(),
            _queryItems.deepClonePolymorphic(),
            suppressJavadoc,
            suppressDefaultCharFilters,
            _summaryInfoPopup.deepClonePolymorphic(),
            _previewItem.deepClonePolymorphic(),
            _mayHaveCustomPreview.deepClonePolymorphic()
        )
    }
}
