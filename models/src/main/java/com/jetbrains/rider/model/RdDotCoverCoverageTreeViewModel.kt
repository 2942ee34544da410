/*
 * Defines a reactive model through which the two ends of an rd protocol connection share a
 * coverage tree that loads on demand. One side answers getRoot, hasChildren and getChildren, which
 * take an Int key. Both sides exchange change signals, navigate and select events, and the list of
 * selected Int keys. The companion marshaller writes the model's id and then each child in a fixed
 * order, and read must consume them in that same order. Every constructor path, including read and
 * deepClone, ends in the private constructor, whose init blocks configure and register all nine
 * children.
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
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDotCoverCoverageTreeViewModel private constructor(
    private val _getRoot: RdCall<Unit, RdDotCoverCoverageNode>,
    private val _hasChildren: RdCall<Int, Boolean>,
    private val _getChildren: RdCall<Int, List<RdDotCoverCoverageNode>?>,
    private val _treeStructureChanged: RdSignal<Unit>,
    private val _treeDataChanged: RdSignal<Unit>,
    private val _navigate: RdSignal<Int>,
    private val _select: RdSignal<RdDotCoverCoverageTreeSelectArgs>,
    private val _selectedNodes: RdOptionalProperty<List<Int>>,
    private val _waitForAsyncUpdateFinished: RdCall<Unit, Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdDotCoverCoverageTreeViewModel> {
        override val _type: KClass<RdDotCoverCoverageTreeViewModel> = RdDotCoverCoverageTreeViewModel::class
        
        /**
         * The fixed RdId identifies this type on the wire, so both ends must agree on it or an
         * incoming model cannot be matched to this marshaller.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(374688575529314699L)
        
        /**
         * These serializers are built once and shared by read and the public constructor. The
         * nullable wrapper lets getChildren reply with null, which is distinct from an empty list.
         */
        private val __RdDotCoverCoverageNodeListNullableSerializer = nullable(list(RdDotCoverCoverageNode)) 
        private val __IntListSerializer = list(FrameworkMarshallers.Int) 
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverCoverageTreeViewModel  {
            // The id comes first because write emits rdid before any child. The buffer carries no
            // field names, so every read below must follow the order used in write.
            val id = RdId.read(buffer)
            val _getRoot = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, RdDotCoverCoverageNode)
            val _hasChildren = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Bool)
            val _getChildren = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __RdDotCoverCoverageNodeListNullableSerializer)
            val _treeStructureChanged = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _treeDataChanged = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _navigate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Int)
            val _select = RdSignal.read(ctx, buffer, RdDotCoverCoverageTreeSelectArgs)
            val _selectedNodes = RdOptionalProperty.read(ctx, buffer, __IntListSerializer)
            val _waitForAsyncUpdateFinished = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FrameworkMarshallers.Void)
            // withId gives the rebuilt model the id that was read, and the cast narrows the result
            // back to this class for the caller.
            return RdDotCoverCoverageTreeViewModel(_getRoot, _hasChildren, _getChildren, _treeStructureChanged, _treeDataChanged, _navigate, _select, _selectedNodes, _waitForAsyncUpdateFinished).withId(id) as RdDotCoverCoverageTreeViewModel
        }
        
        /**
         * write mirrors read: the id, three calls, four signals, the property, then the last call.
         * Reordering one side only would shift every later field onto the wrong serializer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverCoverageTreeViewModel)  {
            value.rdid.write(buffer)
            RdCall.write(ctx, buffer, value._getRoot)
            RdCall.write(ctx, buffer, value._hasChildren)
            RdCall.write(ctx, buffer, value._getChildren)
            RdSignal.write(ctx, buffer, value._treeStructureChanged)
            RdSignal.write(ctx, buffer, value._treeDataChanged)
            RdSignal.write(ctx, buffer, value._navigate)
            RdSignal.write(ctx, buffer, value._select)
            RdOptionalProperty.write(ctx, buffer, value._selectedNodes)
            RdCall.write(ctx, buffer, value._waitForAsyncUpdateFinished)
        }
        
    }
    //fields
    val getRoot: RdCall<Unit, RdDotCoverCoverageNode>
        get() = _getRoot
    val hasChildren: RdCall<Int, Boolean>
        get() = _hasChildren
    val getChildren: RdCall<Int, List<RdDotCoverCoverageNode>?>
        get() = _getChildren
    /**
     * Signals and the property are exposed only through the ISignal and IOptProperty interfaces,
     * so callers get their reactive interface rather than the Rd implementation types.
     */
    val treeStructureChanged: ISignal<Unit>
        get() = _treeStructureChanged
    val treeDataChanged: ISignal<Unit>
        get() = _treeDataChanged
    val navigate: ISignal<Int>
        get() = _navigate
    val select: ISignal<RdDotCoverCoverageTreeSelectArgs>
        get() = _select
    val selectedNodes: IOptProperty<List<Int>>
        get() = _selectedNodes
    val waitForAsyncUpdateFinished: RdCall<Unit, Unit>
        get() = _waitForAsyncUpdateFinished
    //constructor
    constructor() : this(
        RdCall(FrameworkMarshallers.Void, RdDotCoverCoverageNode),
        RdCall(FrameworkMarshallers.Int, FrameworkMarshallers.Bool),
        RdCall(FrameworkMarshallers.Int, __RdDotCoverCoverageNodeListNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Void),
        RdSignal(FrameworkMarshallers.Int),
        RdSignal(RdDotCoverCoverageTreeSelectArgs),
        RdOptionalProperty(__IntListSerializer),
        RdCall(FrameworkMarshallers.Void, FrameworkMarshallers.Void)
    )
    
    /**
     * Because this runs in init, models created by read, by the public constructor and by
     * deepClone all get the same settings. Here the selection property gets optimizeNested and all
     * four calls are marked async.
     */
    init {
        _selectedNodes.optimizeNested = true
        _getRoot.async = true
        _hasChildren.async = true
        _getChildren.async = true
        _waitForAsyncUpdateFinished.async = true
    }
    
    /**
     * Each child is registered under a string key that binding uses to reach it. The keys must
     * match on both ends, so renaming one here without renaming it on the peer breaks that child's
     * link.
     */
    init {
        bindableChildren.add("getRoot" to _getRoot)
        bindableChildren.add("hasChildren" to _hasChildren)
        bindableChildren.add("getChildren" to _getChildren)
        bindableChildren.add("treeStructureChanged" to _treeStructureChanged)
        bindableChildren.add("treeDataChanged" to _treeDataChanged)
        bindableChildren.add("navigate" to _navigate)
        bindableChildren.add("select" to _select)
        bindableChildren.add("selectedNodes" to _selectedNodes)
        bindableChildren.add("waitForAsyncUpdateFinished" to _waitForAsyncUpdateFinished)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the model's name and then each child on its own indented line, in the same order
        // as the wire format.
        printer.println("RdDotCoverCoverageTreeViewModel (")
        printer.indent {
            print("getRoot = "); _getRoot.print(printer); println()
            print("hasChildren = "); _hasChildren.print(printer); println()
            print("getChildren = "); _getChildren.print(printer); println()
            print("treeStructureChanged = "); _treeStructureChanged.print(printer); println()
            print("treeDataChanged = "); _treeDataChanged.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("select = "); _select.print(printer); println()
            print("selectedNodes = "); _selectedNodes.print(printer); println()
            print("waitForAsyncUpdateFinished = "); _waitForAsyncUpdateFinished.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDotCoverCoverageTreeViewModel   {
        // Each child is cloned and passed through the private constructor, so the init blocks
        // re-apply the async flags and child registration. Unlike read, no id is attached here, so
        // the clone carries none of its own.
        return RdDotCoverCoverageTreeViewModel(
            _getRoot.deepClonePolymorphic(),
            _hasChildren.deepClonePolymorphic(),
            _getChildren.deepClonePolymorphic(),
            _treeStructureChanged.deepClonePolymorphic(),
            _treeDataChanged.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            _select.deepClonePolymorphic(),
            _selectedNodes.deepClonePolymorphic(),
            _waitForAsyncUpdateFinished.deepClonePolymorphic()
        )
    }
}
