/*
 * Models one type hierarchy tree view as a bindable node that pairs a fixed style with three
 * reactive children: an int-keyed map of tree items, an optional ready flag and a navigation
 * signal. The public constructor creates empty children, while the private one takes prebuilt
 * children so that read and deepClone can reuse it. Each child is registered by name in
 * bindableChildren, so binding the view binds all three, and callers reach them only through the
 * reactive interfaces exposed by the getters. The marshaller writes the view's id, then the style
 * ordinal, then the children, and read restores them in that same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdTypeHierarchyTreeView private constructor(
    val style: TypeHierarchyViewStyle,
    private val _items: RdMap<Int, RdTypeHierarchyTreeItem>,
    private val _isReady: RdOptionalProperty<Boolean>,
    private val _navigate: RdSignal<RdTypeHierarchyTreeNavigateArgs>
) : RdBindableBase() {
    constructor(style: TypeHierarchyViewStyle) : this(
        style,
        RdMap<Int, RdTypeHierarchyTreeItem>(FrameworkMarshallers.Int, RdTypeHierarchyTreeItem),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<RdTypeHierarchyTreeNavigateArgs>(RdTypeHierarchyTreeNavigateArgs)
        )

    //initializer
    init {
        // Only the map and the optional property get optimizeNested here; the navigate signal
        // keeps its default setting.
        _items.optimizeNested = true
        _isReady.optimizeNested = true
    }

    init {
        // These names are the keys under which the children are registered. Both init blocks run
        // for either constructor, so children passed in by read or deepClone are registered too.
        bindableChildren.add("items" to _items)
        bindableChildren.add("isReady" to _isReady)
        bindableChildren.add("navigate" to _navigate)
    }

    val items : IMutableViewableMap<Int, RdTypeHierarchyTreeItem> get() = _items
    val isReady : IOptProperty<Boolean> get() = _isReady
    val navigate : ISignal<RdTypeHierarchyTreeNavigateArgs> get() = _navigate
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdTypeHierarchyTreeView (")
        printer.indent {
            print("style = "); style.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("isReady = "); _isReady.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdTypeHierarchyTreeView   {
        // The style is shared as is while each child is deep-cloned. Unlike a view produced by
        // read, the copy gets no id here.
        return RdTypeHierarchyTreeView(
            style,
            _items.deepClonePolymorphic(),
            _isReady.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic()
        )
    }
    
    companion object : IMarshaller<RdTypeHierarchyTreeView> {
        override val _type: KClass<RdTypeHierarchyTreeView> = RdTypeHierarchyTreeView::class

        override val id: RdId get() = RdId(-1144139213716862983)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeHierarchyTreeView  {
            // The id must be read first because write emits value.rdid before any other field.
            val id_1 = RdId.read(buffer)
            val style_1 = buffer.readEnum<TypeHierarchyViewStyle>()
            val _items_1 = RdMap.read(ctx, buffer, FrameworkMarshallers.Int, RdTypeHierarchyTreeItem)
            val __isReady_1 = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _navigate_1 = RdSignal.read(ctx, buffer, RdTypeHierarchyTreeNavigateArgs)
            val res = RdTypeHierarchyTreeView(
                style_1,
                _items_1,
                __isReady_1,
                _navigate_1
            )
            // Assigns the id read from the buffer to the new view, so it matches the id written
            // for the sending instance.
            res.withId(id_1)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeHierarchyTreeView)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.style.ordinal)
            // The children follow the style in the order read expects: items, then isReady, then
            // navigate.
            RdMap.write(ctx, buffer, value._items)
            RdOptionalProperty.write(ctx, buffer, value._isReady)
            RdSignal.write(ctx, buffer, value._navigate)
        }
    }
}
