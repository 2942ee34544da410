/*
 * A submenu popup model shared over the rd protocol. It adds one reactive property, expandSubmenu,
 * which holds a nullable expand request, to the fields of RdPopupMenuModelBase. The companion
 * marshaller reads and writes the id, then the base fields, then expandSubmenu, in one fixed order
 * that read and write must both keep. The public secondary constructor builds fresh empty
 * properties and calls for a local instance from only footer, modal and useProtocolSearch. read
 * rebuilds an instance from a buffer and restores its id with withId.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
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
 * The private constructor receives ready-built reactive parts. Only _expandSubmenu is kept in this
 * class; every other argument is handed to the base class unchanged.
 */
class RdPopupSubmenuModel private constructor(
 private val _expandSubmenu: RdProperty<RdExpandSubmenuRequest?>,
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
    //companion
    companion object : IMarshaller<RdPopupSubmenuModel> {
        override val _type: KClass<RdPopupSubmenuModel> = RdPopupSubmenuModel::class
        /**
         * This fixed id identifies the type on the wire and must be the same on both sides of the
         * protocol.
         */
        override val id: RdId get() = RdId(10213365470245489L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupSubmenuModel  {
            // The id comes first because write emits rdid before anything else. The remaining
            // reads follow write step for step, so reordering either method would misread every
            // field after the change.
            val id = RdId.read(buffer)
            val items = RdOptionalProperty.read(ctx, buffer, RdPopupMenuModelItems) 
            val executeItem = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Bool) 
            val previewItem = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __RdIntentionPreviewInfoNullableSerializer) 
            val previewItemFetchingFileType = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __RdIntentionPreviewInfoWithFileTypeStringNullableSerializer) 
            val selectedItem = RdOptionalProperty.read(ctx, buffer, RdPopupSelection) 
            val toolbar = RdTitleModel.read(ctx, buffer) 
            val filter = RdFilterModel.read(ctx, buffer) 
            // The footer may be absent. readNullable here pairs with writeNullable in write.
            val footer = buffer.readNullable{ buffer.readString() } 
            val modal = buffer.readBool() 
            val useProtocolSearch = buffer.readBool() 
            val isPrepared = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool) 
            // expandSubmenu is read last, after isPrepared, which matches the final step of write.
            val expandSubmenu = RdProperty.read(ctx, buffer, __RdExpandSubmenuRequestNullableSerializer)
            
            // The constructor takes expandSubmenu first even though it is last on the wire, so
            // arguments are passed by position and not in buffer order.
            val _res =  RdPopupSubmenuModel(
            expandSubmenu,
            items,
            executeItem,
            previewItem,
            previewItemFetchingFileType,
            selectedItem,
            toolbar,
            filter,
            footer,
            modal,
            useProtocolSearch,
            isPrepared
            ).withId(id)
            
            
            return _res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupSubmenuModel)  {
            // The id is written first so that read can take it back and reattach it with withId.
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
            // Because expandSubmenu is written after every base field, its bytes sit at the end of
            // the instance's data.
            RdProperty.write(ctx, buffer, value._expandSubmenu)
        }
        
        /**
         * These nullable serializers are created once. read, the secondary constructor and the
         * properties all share them, and they let each value be null.
         */
        private val __RdExpandSubmenuRequestNullableSerializer = RdExpandSubmenuRequest.nullable()
        /**
         * RdIntentionPreviewInfo is wrapped in AbstractPolymorphic so that values of its
         * subclasses can be written and read through one serializer.
         */
        private val __RdIntentionPreviewInfoNullableSerializer = AbstractPolymorphic(RdIntentionPreviewInfo).nullable()
        private val __RdIntentionPreviewInfoWithFileTypeStringNullableSerializer = RdIntentionPreviewInfoWithFileTypeString.nullable()
    }
    
    /**
     * Callers get an IProperty view, which hides the concrete RdProperty while still allowing them
     * to read, set and observe the request.
     */
    val expandSubmenu: IProperty<RdExpandSubmenuRequest?> get() = _expandSubmenu
    
    init {
        // This registers the property under the name expandSubmenu among the bindable children, so
        // it is bound together with the children the base class already registers.
        bindableChildren.add("expandSubmenu" to _expandSubmenu)
    }
    
    //secondary constructor
    constructor(
        footer: String?,
        modal: Boolean,
        useProtocolSearch: Boolean
    ) : this (
        _expandSubmenu = RdProperty<RdExpandSubmenuRequest?>(null, __RdExpandSubmenuRequestNullableSerializer),
        _items = RdOptionalProperty<RdPopupMenuModelItems>(RdPopupMenuModelItems),
        _executeItem = RdCall<Int, Boolean>(FrameworkMarshallers.Int, FrameworkMarshallers.Bool),
        _previewItem = RdCall<Int, RdIntentionPreviewInfo?>(FrameworkMarshallers.Int, __RdIntentionPreviewInfoNullableSerializer),
        _previewItemFetchingFileType = RdCall<Int, RdIntentionPreviewInfoWithFileTypeString?>(FrameworkMarshallers.Int, __RdIntentionPreviewInfoWithFileTypeStringNullableSerializer),
        _selectedItem = RdOptionalProperty<RdPopupSelection>(RdPopupSelection),
        toolbar = RdTitleModel (),
        filter = RdFilterModel (),
        footer = footer,
        modal = modal,
        useProtocolSearch = useProtocolSearch,
        _isPrepared = RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    /**
     * Prints expandSubmenu first and then the base fields in constructor order, one per line
     * inside an indented block.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPopupSubmenuModel (")
        printer.indent {
            print("expandSubmenu = ")
            _expandSubmenu.print(printer)
            println()
            print("items = ")
            _items.print(printer)
            println()
            print("executeItem = ")
            _executeItem.print(printer)
            println()
            print("previewItem = ")
            _previewItem.print(printer)
            println()
            print("previewItemFetchingFileType = ")
            _previewItemFetchingFileType.print(printer)
            println()
            print("selectedItem = ")
            _selectedItem.print(printer)
            println()
            print("toolbar = ")
            toolbar.print(printer)
            println()
            print("filter = ")
            filter.print(printer)
            println()
            print("footer = ")
            footer.print(printer)
            println()
            print("modal = ")
            modal.print(printer)
            println()
            print("useProtocolSearch = ")
            useProtocolSearch.print(printer)
            println()
            print("isPrepared = ")
            _isPrepared.print(printer)
            println()
        }
        printer.print(")")
    }

    /**
     * Each property, each call and the toolbar and filter models are cloned as new parts. footer,
     * modal and useProtocolSearch are copied as values. No id is attached to the clone here,
     * unlike the instance that read builds.
     */
    override fun deepClone(): RdPopupSubmenuModel   {
        return RdPopupSubmenuModel(
            _expandSubmenu.deepClonePolymorphic(), 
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
