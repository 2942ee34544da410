/*
 * Groups 27 reactive rd members (signals, optional and plain properties, a map, a call and two
 * nested models) into one bindable model whose node, expansion, selection, filter and busy state
 * both protocol ends share. The companion marshaller writes the object's RdId and then every
 * member in one fixed order, and read consumes them in that same order before handing them
 * positionally to the private constructor. The public no-arg constructor, print and deepClone list
 * the members in that order too. Two init blocks run in textual order: the first flags some
 * members optimizeNested or async, and the second registers every member by name in
 * bindableChildren. Public getters expose the private members through narrower reactive
 * interfaces.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private and takes already built members. Only read, the no-arg
 * constructor and deepClone call it, and each passes the members positionally in the order that
 * read and write use. A new member therefore has to be added at the same position in all of them.
 */
class RdUnitTestTreeDescriptor private constructor(
    private val _addOrUpdateItem: RdSignal<RdUnitTestTreeNode>,
    private val _removeItem: RdSignal<Int>,
    private val _clearItems: RdSignal<Unit>,
    private val _updateCookie: RdOptionalProperty<Boolean>,
    private val _readyToReceive: RdProperty<Boolean>,
    private val _expand: RdSignal<Int?>,
    private val _expandAll: RdSignal<Unit>,
    private val _evaluate: RdSignal<List<Int>>,
    private val _navigate: RdSignal<RdUnitTestNavigateArgs>,
    private val _shouldBeExpanded: RdSignal<Int>,
    private val _shouldBeExpandedAll: RdSignal<Unit>,
    private val _selectNode: RdSignal<RdUnitTestNavigateArgs>,
    private val _selectedNode: RdOptionalProperty<Int>,
    private val _selectedNodes: RdOptionalProperty<List<Int>>,
    private val _lastValidSelectedNode: RdOptionalProperty<Int>,
    private val _invalidateSelection: RdSignal<Unit>,
    val groupingController: RdUnitTestGroupingController,
    private val _filters: RdOptionalProperty<List<RdUnitTestFilter>>,
    private val _selectedFilterIndexes: RdOptionalProperty<List<Int>>,
    private val _filterCount: RdMap<Int, RdUnitTestStatusFilterCount>,
    val tfFilter: RdUnitTestTargetFrameworkFilter,
    private val _textFilter: RdOptionalProperty<String>,
    private val _filterIsApplied: RdSignal<Unit>,
    private val _emptyReason: RdOptionalProperty<RdUnitTestEmptyReason>,
    private val _isBusy: RdOptionalProperty<Boolean>,
    private val _refresh: RdSignal<Unit>,
    private val _isReady: RdCall<Unit, Boolean>
) : RdBindableBase()  {
    //companion
    
    companion object : IMarshaller<RdUnitTestTreeDescriptor> {
        override val _type: KClass<RdUnitTestTreeDescriptor> = RdUnitTestTreeDescriptor::class
        
        /**
         * Each access builds a new RdId from the same constant, so the value never changes.
         * Changing the constant changes the id that marks this type in serialized data, so both
         * ends must agree on it.
         */
        override val id: RdId get() = RdId(-1260634213952577656L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestTreeDescriptor  {
            // The object's own id comes first, matching the first step of write. It is read here
            // but attached only after construction, through withId.
            val _id = RdId.read(buffer)
            // Each read consumes the buffer in sequence with no field tags, so the order below
            // must match write exactly. For example, swapping the removeItem and shouldBeExpanded
            // lines would not fail, because both are Int signals, but the two members would
            // silently trade places.
            val addOrUpdateItem = RdSignal.read(ctx, buffer, RdUnitTestTreeNode)
            val removeItem = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            val clearItems = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val updateCookie = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val readyToReceive = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Only expand carries a nullable payload, so firing it with null is representable. The
            // shared __IntNullableSerializer is used both here and in the no-arg constructor.
            val expand = RdSignal.read(ctx, buffer, __IntNullableSerializer)
            val expandAll = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val evaluate = RdSignal.read(ctx, buffer, __IntListSerializer)
            val navigate = RdSignal.read(ctx, buffer, RdUnitTestNavigateArgs)
            val shouldBeExpanded = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            val shouldBeExpandedAll = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val selectNode = RdSignal.read(ctx, buffer, RdUnitTestNavigateArgs)
            val selectedNode = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val selectedNodes = RdOptionalProperty.read(ctx, buffer, __IntListSerializer)
            val lastValidSelectedNode = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val invalidateSelection = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // A nested model is read in place through its own read, which consumes its id and
            // members from the same buffer before the next member of this object.
            val groupingController = RdUnitTestGroupingController.read(ctx, buffer)
            val filters = RdOptionalProperty.read(ctx, buffer, __RdUnitTestFilterListSerializer)
            val selectedFilterIndexes = RdOptionalProperty.read(ctx, buffer, __IntListSerializer)
            // The map needs two serializers, one for the Int keys and one for the
            // RdUnitTestStatusFilterCount values. write needs none because the map instance
            // already holds both.
            val filterCount = RdMap.read(ctx, buffer, FrameworkMarshallers.Int, RdUnitTestStatusFilterCount)
            val tfFilter = RdUnitTestTargetFrameworkFilter.read(ctx, buffer)
            val textFilter = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val filterIsApplied = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val emptyReason = RdOptionalProperty.read(ctx, buffer, RdUnitTestEmptyReason.marshaller)
            val isBusy = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val refresh = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // isReady is a call whose request is Unit, sent through the Void marshaller, and whose
            // response is a Bool.
            val isReady = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Bool)
            // The arguments are positional and follow the read order above, which also matches the
            // constructor's parameter list.
            val res = RdUnitTestTreeDescriptor(
                addOrUpdateItem, removeItem, clearItems, updateCookie, readyToReceive, expand, expandAll, evaluate, navigate, shouldBeExpanded, shouldBeExpandedAll, selectNode, selectedNode, selectedNodes, lastValidSelectedNode, invalidateSelection, groupingController, filters, selectedFilterIndexes, filterCount, tfFilter, textFilter, filterIsApplied, emptyReason, isBusy, refresh, isReady
            )
            // withId gives the new object the id read at the start, so the copy on this side
            // carries the same RdId as the written one.
            return res.withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestTreeDescriptor) {
            // The id goes first so that read can recover it before any member. The lines below
            // mirror read one for one.
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._addOrUpdateItem)
            RdSignal.write(ctx, buffer, value._removeItem)
            RdSignal.write(ctx, buffer, value._clearItems)
            RdOptionalProperty.write(ctx, buffer, value._updateCookie)
            RdProperty.write(ctx, buffer, value._readyToReceive)
            RdSignal.write(ctx, buffer, value._expand)
            RdSignal.write(ctx, buffer, value._expandAll)
            RdSignal.write(ctx, buffer, value._evaluate)
            RdSignal.write(ctx, buffer, value._navigate)
            RdSignal.write(ctx, buffer, value._shouldBeExpanded)
            RdSignal.write(ctx, buffer, value._shouldBeExpandedAll)
            RdSignal.write(ctx, buffer, value._selectNode)
            RdOptionalProperty.write(ctx, buffer, value._selectedNode)
            RdOptionalProperty.write(ctx, buffer, value._selectedNodes)
            RdOptionalProperty.write(ctx, buffer, value._lastValidSelectedNode)
            RdSignal.write(ctx, buffer, value._invalidateSelection)
            // Nested models are written inline through their own marshallers, so their full
            // content travels inside this object's payload.
            RdUnitTestGroupingController.write(ctx, buffer, value.groupingController)
            RdOptionalProperty.write(ctx, buffer, value._filters)
            RdOptionalProperty.write(ctx, buffer, value._selectedFilterIndexes)
            // Unlike the read side, no key or value serializer is passed here, because the map
            // instance supplies its own.
            RdMap.write(ctx, buffer, value._filterCount)
            RdUnitTestTargetFrameworkFilter.write(ctx, buffer, value.tfFilter)
            RdOptionalProperty.write(ctx, buffer, value._textFilter)
            RdSignal.write(ctx, buffer, value._filterIsApplied)
            RdOptionalProperty.write(ctx, buffer, value._emptyReason)
            RdOptionalProperty.write(ctx, buffer, value._isBusy)
            RdSignal.write(ctx, buffer, value._refresh)
            RdCall.write(ctx, buffer, value._isReady)
        }
        
        /**
         * The serializers are built once in the companion and shared by read and the no-arg
         * constructor. For example, __IntListSerializer serves evaluate, selectedNodes and
         * selectedFilterIndexes.
         */
        private val __IntNullableSerializer: ISerializer<Int?> = FrameworkMarshallers.Int.nullable()
        private val __IntListSerializer: ISerializer<List<Int>> = FrameworkMarshallers.Int.list()
        private val __RdUnitTestFilterListSerializer: ISerializer<List<RdUnitTestFilter>> = RdUnitTestFilter.list()
    }
    //fields
    val addOrUpdateItem: IAsyncSignal<RdUnitTestTreeNode> get() = _addOrUpdateItem
    // Members flagged async in the init block are exposed as IAsyncSignal. navigate,
    // filterIsApplied and refresh are not flagged, and they are exposed as plain ISignal.
    val removeItem: IAsyncSignal<Int> get() = _removeItem
    val clearItems: IAsyncSignal<Unit> get() = _clearItems
    // updateCookie and filters are flagged async like the signals, yet they are exposed only as
    // IOptProperty.
    val updateCookie: IOptProperty<Boolean> get() = _updateCookie
    // readyToReceive is the only plain RdProperty, so it always holds a value, false from the
    // no-arg constructor. The optional properties start without a value.
    val readyToReceive: IProperty<Boolean> get() = _readyToReceive
    val expand: IAsyncSignal<Int?> get() = _expand
    val expandAll: IAsyncSignal<Unit> get() = _expandAll
    val evaluate: IAsyncSignal<List<Int>> get() = _evaluate
    val navigate: ISignal<RdUnitTestNavigateArgs> get() = _navigate
    val shouldBeExpanded: IAsyncSignal<Int> get() = _shouldBeExpanded
    val shouldBeExpandedAll: IAsyncSignal<Unit> get() = _shouldBeExpandedAll
    val selectNode: IAsyncSignal<RdUnitTestNavigateArgs> get() = _selectNode
    val selectedNode: IOptProperty<Int> get() = _selectedNode
    val selectedNodes: IOptProperty<List<Int>> get() = _selectedNodes
    val lastValidSelectedNode: IOptProperty<Int> get() = _lastValidSelectedNode
    val invalidateSelection: IAsyncSignal<Unit> get() = _invalidateSelection
    val filters: IOptProperty<List<RdUnitTestFilter>> get() = _filters
    val selectedFilterIndexes: IOptProperty<List<Int>> get() = _selectedFilterIndexes
    // filterCount is exposed as a mutable viewable map, so callers can put and remove entries
    // directly rather than only observe them.
    val filterCount: IMutableViewableMap<Int, RdUnitTestStatusFilterCount> get() = _filterCount
    val textFilter: IOptProperty<String> get() = _textFilter
    val filterIsApplied: ISignal<Unit> get() = _filterIsApplied
    val emptyReason: IOptProperty<RdUnitTestEmptyReason> get() = _emptyReason
    val isBusy: IOptProperty<Boolean> get() = _isBusy
    val refresh: ISignal<Unit> get() = _refresh
    // isReady is exposed as the concrete RdCall rather than an interface, so callers get the full
    // call type.
    val isReady: RdCall<Unit, Boolean> get() = _isReady
    //initializer
    init {
        // Exactly the eleven property and map members are flagged optimizeNested. Signals, the
        // call and the two nested models are not flagged.
        _updateCookie.optimizeNested = true
        _readyToReceive.optimizeNested = true
        _selectedNode.optimizeNested = true
        _selectedNodes.optimizeNested = true
        _lastValidSelectedNode.optimizeNested = true
        _filters.optimizeNested = true
        _selectedFilterIndexes.optimizeNested = true
        _filterCount.optimizeNested = true
        _textFilter.optimizeNested = true
        _emptyReason.optimizeNested = true
        _isBusy.optimizeNested = true
        
        // Twelve members are flagged async: ten signals plus the updateCookie and filters
        // properties. navigate, filterIsApplied, refresh, the call and the remaining properties
        // keep the default.
        _addOrUpdateItem.async = true
        _removeItem.async = true
        _clearItems.async = true
        _updateCookie.async = true
        _expand.async = true
        _expandAll.async = true
        _evaluate.async = true
        _shouldBeExpanded.async = true
        _shouldBeExpandedAll.async = true
        _selectNode.async = true
        _invalidateSelection.async = true
        _filters.async = true
    }
    // This block runs after the flagging block because Kotlin runs init blocks in textual order.
    // Every member's flags are therefore set before it is registered as a child.
    init {
        // Each string pairs a child with its name within this object, and every name matches its
        // public property and its print label. All 27 members are listed, including the two nested
        // models, so every one of them is bound together with this object.
        bindableChildren.add("addOrUpdateItem" to _addOrUpdateItem)
        bindableChildren.add("removeItem" to _removeItem)
        bindableChildren.add("clearItems" to _clearItems)
        bindableChildren.add("updateCookie" to _updateCookie)
        bindableChildren.add("readyToReceive" to _readyToReceive)
        bindableChildren.add("expand" to _expand)
        bindableChildren.add("expandAll" to _expandAll)
        bindableChildren.add("evaluate" to _evaluate)
        bindableChildren.add("navigate" to _navigate)
        bindableChildren.add("shouldBeExpanded" to _shouldBeExpanded)
        bindableChildren.add("shouldBeExpandedAll" to _shouldBeExpandedAll)
        bindableChildren.add("selectNode" to _selectNode)
        bindableChildren.add("selectedNode" to _selectedNode)
        bindableChildren.add("selectedNodes" to _selectedNodes)
        bindableChildren.add("lastValidSelectedNode" to _lastValidSelectedNode)
        bindableChildren.add("invalidateSelection" to _invalidateSelection)
        // The nested models are registered directly, without a private backing field, because they
        // are exposed as public constructor properties.
        bindableChildren.add("groupingController" to groupingController)
        bindableChildren.add("filters" to _filters)
        bindableChildren.add("selectedFilterIndexes" to _selectedFilterIndexes)
        bindableChildren.add("filterCount" to _filterCount)
        bindableChildren.add("tfFilter" to tfFilter)
        bindableChildren.add("textFilter" to _textFilter)
        bindableChildren.add("filterIsApplied" to _filterIsApplied)
        bindableChildren.add("emptyReason" to _emptyReason)
        bindableChildren.add("isBusy" to _isBusy)
        bindableChildren.add("refresh" to _refresh)
        bindableChildren.add("isReady" to _isReady)
    }
    
    //secondary constructor
    constructor() : this(
        RdSignal<RdUnitTestTreeNode>(RdUnitTestTreeNode),
        RdSignal<Int>(FrameworkMarshallers.Int),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdSignal<Int?>(__IntNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<List<Int>>(__IntListSerializer),
        RdSignal<RdUnitTestNavigateArgs>(RdUnitTestNavigateArgs),
        RdSignal<Int>(FrameworkMarshallers.Int),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<RdUnitTestNavigateArgs>(RdUnitTestNavigateArgs),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<List<Int>>(__IntListSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdUnitTestGroupingController(),
        RdOptionalProperty<List<RdUnitTestFilter>>(__RdUnitTestFilterListSerializer),
        RdOptionalProperty<List<Int>>(__IntListSerializer),
        RdMap<Int, RdUnitTestStatusFilterCount>(FrameworkMarshallers.Int, RdUnitTestStatusFilterCount),
        RdUnitTestTargetFrameworkFilter(),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<RdUnitTestEmptyReason>(RdUnitTestEmptyReason.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdCall<Unit, Boolean>(FrameworkMarshallers.Void, FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output has a header line, then one indented "name = value" line per member in the
        // order used by read and write, then a closing parenthesis with no trailing newline. Each
        // member prints its own value through the same printer.
        printer.println("RdUnitTestTreeDescriptor (")
        // The lambda runs with the printer as receiver, so the bare print and println calls inside
        // write to the same printer at the deeper indent.
        printer.indent {
            print("addOrUpdateItem = "); _addOrUpdateItem.print(printer); println()
            print("removeItem = "); _removeItem.print(printer); println()
            print("clearItems = "); _clearItems.print(printer); println()
            print("updateCookie = "); _updateCookie.print(printer); println()
            print("readyToReceive = "); _readyToReceive.print(printer); println()
            print("expand = "); _expand.print(printer); println()
            print("expandAll = "); _expandAll.print(printer); println()
            print("evaluate = "); _evaluate.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("shouldBeExpanded = "); _shouldBeExpanded.print(printer); println()
            print("shouldBeExpandedAll = "); _shouldBeExpandedAll.print(printer); println()
            print("selectNode = "); _selectNode.print(printer); println()
            print("selectedNode = "); _selectedNode.print(printer); println()
            print("selectedNodes = "); _selectedNodes.print(printer); println()
            print("lastValidSelectedNode = "); _lastValidSelectedNode.print(printer); println()
            print("invalidateSelection = "); _invalidateSelection.print(printer); println()
            print("groupingController = "); groupingController.print(printer); println()
            print("filters = "); _filters.print(printer); println()
            print("selectedFilterIndexes = "); _selectedFilterIndexes.print(printer); println()
            print("filterCount = "); _filterCount.print(printer); println()
            print("tfFilter = "); tfFilter.print(printer); println()
            print("textFilter = "); _textFilter.print(printer); println()
            print("filterIsApplied = "); _filterIsApplied.print(printer); println()
            print("emptyReason = "); _emptyReason.print(printer); println()
            print("isBusy = "); _isBusy.print(printer); println()
            print("refresh = "); _refresh.print(printer); println()
            print("isReady = "); _isReady.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdUnitTestTreeDescriptor   {
        // Each member is cloned with deepClonePolymorphic and passed positionally to the private
        // constructor in the usual order, so the result has its own member instances. withId is
        // not called here, unlike in read.
        return RdUnitTestTreeDescriptor(
            _addOrUpdateItem.deepClonePolymorphic(),
            _removeItem.deepClonePolymorphic(),
            _clearItems.deepClonePolymorphic(),
            _updateCookie.deepClonePolymorphic(),
            _readyToReceive.deepClonePolymorphic(),
            _expand.deepClonePolymorphic(),
            _expandAll.deepClonePolymorphic(),
            _evaluate.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            _shouldBeExpanded.deepClonePolymorphic(),
            _shouldBeExpandedAll.deepClonePolymorphic(),
            _selectNode.deepClonePolymorphic(),
            _selectedNode.deepClonePolymorphic(),
            _selectedNodes.deepClonePolymorphic(),
            _lastValidSelectedNode.deepClonePolymorphic(),
            _invalidateSelection.deepClonePolymorphic(),
            groupingController.deepClonePolymorphic(),
            _filters.deepClonePolymorphic(),
            _selectedFilterIndexes.deepClonePolymorphic(),
            _filterCount.deepClonePolymorphic(),
            tfFilter.deepClonePolymorphic(),
            _textFilter.deepClonePolymorphic(),
            _filterIsApplied.deepClonePolymorphic(),
            _emptyReason.deepClonePolymorphic(),
            _isBusy.deepClonePolymorphic(),
            _refresh.deepClonePolymorphic(),
            _isReady.deepClonePolymorphic()
        )
    }
}
