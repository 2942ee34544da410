/*
 * Holds a synchronized tab list, a nullable selected tab and a call that asks for a focus change,
 * and registers all three so they bind together with this model. The companion marshaller writes
 * the model's id and then the three children in a fixed order, and read rebuilds them in the same
 * order. Callers reach the children only through the public accessors, which expose interfaces or
 * the call itself over the private fields. The internal constructor creates an empty list, a
 * selection of null and a fresh call. Printing and deep cloning walk the same three children.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class SingleContentSupplierTabsModel private constructor(
    private val _tabs: RdList<TabInfoModel>,
    private val _selectedTab: RdProperty<TabInfoModel?>,
    private val _requestFocusChange: RdCall<TabInfoModel?, Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<SingleContentSupplierTabsModel> {
        override val _type: KClass<SingleContentSupplierTabsModel> = SingleContentSupplierTabsModel::class
        override val id get() = RdId(5224979832042612673)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SingleContentSupplierTabsModel  {
            // Reads must follow the exact order used by write: id, tabs, selectedTab, then
            // requestFocusChange. Swapping any two would decode one child's bytes as another's.
            val _id = RdId.read(buffer)
            val tabs = RdList.read(ctx, buffer, TabInfoModel)
            val selectedTab = RdProperty.read(ctx, buffer, __TabInfoModelNullableSerializer)
            val requestFocusChange = RdCall.read(ctx, buffer, __TabInfoModelNullableSerializer, FrameworkMarshallers.Void)
            // withId applies the id read first, so the rebuilt model carries the same RdId that
            // write took from value.rdid.
            return SingleContentSupplierTabsModel(tabs, selectedTab, requestFocusChange).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SingleContentSupplierTabsModel)  {
            value.rdid.write(buffer)
            RdList.write(ctx, buffer, value._tabs)
            RdProperty.write(ctx, buffer, value._selectedTab)
            RdCall.write(ctx, buffer, value._requestFocusChange)
        }
        
        /**
         * One nullable serializer serves both the selectedTab values and the call's argument, so
         * null can travel in either place; null is also the initial selection set by the internal
         * constructor.
         */
        private val __TabInfoModelNullableSerializer: ISerializer<TabInfoModel?> = TabInfoModel.nullable()
    }
    //fields
    val tabs: IMutableViewableList<TabInfoModel> get() = _tabs
    val selectedTab: IProperty<TabInfoModel?> get() = _selectedTab
    /**
     * The call takes a nullable tab and returns Unit, marshalled with FrameworkMarshallers.Void.
     */
    val requestFocusChange: RdCall<TabInfoModel?, Unit> get() = _requestFocusChange
    //initializer
    init {
        // Init blocks run in textual order, so these flags are set before the children are
        // registered in the next block.
        _tabs.optimizeNested = true
        _selectedTab.optimizeNested = true
    }
    
    init {
        // The string names label each child in bindableChildren; a child left out here would not
        // be bound along with the model.
        bindableChildren.add("tabs" to _tabs)
        bindableChildren.add("selectedTab" to _selectedTab)
        bindableChildren.add("requestFocusChange" to _requestFocusChange)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdList(TabInfoModel),
        RdProperty(null, __TabInfoModelNullableSerializer),
        RdCall<TabInfoModel?, Unit>(__TabInfoModelNullableSerializer, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Children print in declaration order inside an indented block, and the closing
        // parenthesis is printed without a trailing newline.
        printer.println("SingleContentSupplierTabsModel (")
        printer.indent {
            print("tabs = "); _tabs.print(printer); println()
            print("selectedTab = "); _selectedTab.print(printer); println()
            print("requestFocusChange = "); _requestFocusChange.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SingleContentSupplierTabsModel   {
        // The clone is built through the primary constructor from cloned children and gets no id
        // from withId here.
        return SingleContentSupplierTabsModel(
            _tabs.deepClonePolymorphic(),
            _selectedTab.deepClonePolymorphic(),
            _requestFocusChange.deepClonePolymorphic()
        )
    }
}
