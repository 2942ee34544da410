/*
 * Defines a bindable diff-tree model that holds two int-keyed maps, one of assembly diff items and
 * one of type descriptors, plus two signals and two calls. The companion marshaller writes the
 * object's id and then each child in a fixed order, and reads them back the same way. The init
 * blocks tune the two maps and then register all six children, so binding this object also binds
 * them. A no-argument constructor builds fresh children with their serializers, and deepClone
 * copies each child into a new instance.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor is reached from read, deepClone and the no-argument constructor, so
 * every instance gets its six children from one of those paths.
 */
class RdDiffTree private constructor(
    private val _items: RdMap<Int, RdAssemblyDiffItem>,
    private val _decompiledClasses: RdMap<Int, RdDiffTypeDescriptor>,
    private val _updateView: RdSignal<Int?>,
    private val _updateNavigationView: RdSignal<RdDiffTypeDescriptor>,
    private val _expand: RdCall<Int, Unit>,
    private val _navigate: RdCall<RdDiffNavigateRequest, Unit>
) : RdBindableBase() {
    
    companion object : IMarshaller<RdDiffTree> {
        override val _type: KClass<RdDiffTree> = RdDiffTree::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(17828242636188168L)
        
        /**
         * Nullable Int serializer shared by read and the no-argument constructor, so updateView
         * can carry null as a payload.
         */
        private val __IntNullableSerializer = FrameworkMarshallers.Int.nullable()
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiffTree  {
            val rdid = RdId.read(buffer)
            val _items = RdMap.read(ctx, buffer, FrameworkMarshallers.Int, RdAssemblyDiffItem)
            val _decompiledClasses = RdMap.read(ctx, buffer, FrameworkMarshallers.Int, RdDiffTypeDescriptor)
            val _updateView = RdSignal.read(ctx, buffer, __IntNullableSerializer)
            val _updateNavigationView = RdSignal.read(ctx, buffer, RdDiffTypeDescriptor)
            val _expand = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, FrameworkMarshallers.Void)
            val _navigate = RdCall.read(ctx, buffer, RdDiffNavigateRequest, FrameworkMarshallers.Void)
            val res = RdDiffTree(_items,_decompiledClasses,_updateView,_updateNavigationView,_expand,_navigate)
            // The id taken from the buffer is attached to the new instance, so it keeps the
            // identity the writing side gave it.
            res.withId(rdid)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiffTree)  {
            // The id goes out before the children because read consumes it first.
            value.rdid.write(buffer)
            RdMap.write(ctx, buffer, value._items)
            RdMap.write(ctx, buffer, value._decompiledClasses)
            RdSignal.write(ctx, buffer, value._updateView)
            RdSignal.write(ctx, buffer, value._updateNavigationView)
            RdCall.write(ctx, buffer, value._expand)
            RdCall.write(ctx, buffer, value._navigate)
        }
        
        
    }
    
    /**
     * Maps are exposed as mutable viewable maps and signals only as ISignal, while both calls are
     * exposed as their concrete RdCall type.
     */
    val items: IMutableViewableMap<Int, RdAssemblyDiffItem> get() = _items
    val decompiledClasses: IMutableViewableMap<Int, RdDiffTypeDescriptor> get() = _decompiledClasses
    val updateView: ISignal<Int?> get() = _updateView
    val updateNavigationView: ISignal<RdDiffTypeDescriptor> get() = _updateNavigationView
    val expand: RdCall<Int, Unit> get() = _expand
    val navigate: RdCall<RdDiffNavigateRequest, Unit> get() = _navigate
    //initializer
    init {
        // This init block is declared first, so Kotlin runs it before the children are registered
        // in the next block.
        _items.optimizeNested = true
        _decompiledClasses.optimizeNested = true
    }
    
    init {
        // Each child is paired with a name when it is registered, and it is registered in the same
        // order the marshaller uses.
        bindableChildren.add("items" to _items)
        bindableChildren.add("decompiledClasses" to _decompiledClasses)
        bindableChildren.add("updateView" to _updateView)
        bindableChildren.add("updateNavigationView" to _updateNavigationView)
        bindableChildren.add("expand" to _expand)
        bindableChildren.add("navigate" to _navigate)
    }
    
    //secondary constructor
    constructor() : this(
        RdMap<Int, RdAssemblyDiffItem>(FrameworkMarshallers.Int, RdAssemblyDiffItem),
        RdMap<Int, RdDiffTypeDescriptor>(FrameworkMarshallers.Int, RdDiffTypeDescriptor),
        RdSignal<Int?>(__IntNullableSerializer),
        RdSignal<RdDiffTypeDescriptor>(RdDiffTypeDescriptor),
        RdCall<Int, Unit>(FrameworkMarshallers.Int, FrameworkMarshallers.Void),
        RdCall<RdDiffNavigateRequest, Unit>(RdDiffNavigateRequest, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDiffTree (")
        printer.indent {
            // Each child prints itself through the shared printer inside the indented block, one
            // line per child.
            print("items = "); _items.print(printer); println()
            print("decompiledClasses = "); _decompiledClasses.print(printer); println()
            print("updateView = "); _updateView.print(printer); println()
            print("updateNavigationView = "); _updateNavigationView.print(printer); println()
            print("expand = "); _expand.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdDiffTree   {
        // Each child is cloned separately. No id is attached here, unlike read, so the clone
        // starts without the original's id.
        return RdDiffTree(
            _items.deepClonePolymorphic(),
            _decompiledClasses.deepClonePolymorphic(),
            _updateView.deepClonePolymorphic(),
            _updateNavigationView.deepClonePolymorphic(),
            _expand.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic()
        )
    }
}
