/*
 * Holds a type hierarchy tree model whose state is shared between two peers. It has a fixed array
 * of supported view styles, reactive properties for the base type and refresh state, a refresh
 * signal, a buildView signal, and a map holding one view per style. The companion marshaller
 * writes the object id, then the array, then each reactive child in a fixed order, and read
 * consumes them in that same order, so the two must change together. Both read and write attach a
 * serialization context that makes this object the intern root for "TypeHierarchyInternScope", and
 * serializationContext throws until one of them has run.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.withInternRootsHere
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdTypeHierarchyTree private constructor(
    val supportedViews: Array<TypeHierarchyViewStyle>,
    private val _baseTypeName: RdProperty<String>,
    private val _baseTypeContainerInfo: RdProperty<String>,
    private val _viewToObserveChanges: RdProperty<TypeHierarchyViewStyle?>,
    private val _isShowingElementsFromThisSolution: RdProperty<Boolean>,
    private val _refresh: RdSignal<Unit>,
    private val _isRefreshing: RdProperty<Boolean>,
    private val _views: RdMap<TypeHierarchyViewStyle, RdTypeHierarchyTreeView>,
    private val _buildView: RdSignal<RdTypeHierarchyTreeBuildViewArgs>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdTypeHierarchyTree> {
        override val _type: KClass<RdTypeHierarchyTree> = RdTypeHierarchyTree::class
        /**
         * The fixed id is what marks serialized data as this type, so both peers need the same
         * value.
         */
        override val id: RdId get() = RdId(7990183562381611828)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeHierarchyTree  {
            // The order read here is: id, array, baseTypeName, baseTypeContainerInfo,
            // viewToObserveChanges, isShowingElementsFromThisSolution, refresh, isRefreshing,
            // views, buildView; write emits exactly this sequence.
            val _id = RdId.read(buffer)
            val supportedViews = buffer.readArray { buffer.readEnum<TypeHierarchyViewStyle>() }
            val baseTypeName = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val baseTypeContainerInfo = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            // The nullable wrapper lets a null style travel on the wire, which the default
            // constructor uses to mean that no view is observed yet.
            val viewToObserveChanges = RdProperty.read(ctx, buffer, __TypeHierarchyViewStyleNullableSerializer)
            val isShowingElementsFromThisSolution = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val refresh = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val isRefreshing = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Keys are read as enums, and values are whole RdTypeHierarchyTreeView objects read by
            // that type's own marshaller.
            val views = RdMap.read(ctx, buffer, TypeHierarchyViewStyle.marshaller, RdTypeHierarchyTreeView)
            val buildView = RdSignal.read(ctx, buffer, RdTypeHierarchyTreeBuildViewArgs)
            // withId gives the new tree the id the sender wrote, and the context is set inside
            // apply because the intern root must be the instance just built.
            return RdTypeHierarchyTree(supportedViews, baseTypeName, baseTypeContainerInfo, viewToObserveChanges, isShowingElementsFromThisSolution, refresh, isRefreshing, views, buildView).withId(_id).apply {
                mySerializationContext = ctx.withInternRootsHere(this, "TypeHierarchyInternScope")
            }
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeHierarchyTree)  {
            value.rdid.write(buffer)
            // supportedViews is a plain array, so it is written once here and never updates
            // afterwards.
            buffer.writeArray(value.supportedViews) { buffer.writeEnum(it) }
            RdProperty.write(ctx, buffer, value._baseTypeName)
            RdProperty.write(ctx, buffer, value._baseTypeContainerInfo)
            RdProperty.write(ctx, buffer, value._viewToObserveChanges)
            RdProperty.write(ctx, buffer, value._isShowingElementsFromThisSolution)
            RdSignal.write(ctx, buffer, value._refresh)
            RdProperty.write(ctx, buffer, value._isRefreshing)
            RdMap.write(ctx, buffer, value._views)
            RdSignal.write(ctx, buffer, value._buildView)
            // The sender installs the same intern-root context as read does, so interned values
            // resolve against this tree on both sides.
            value.mySerializationContext = ctx.withInternRootsHere(value, "TypeHierarchyInternScope")
        }
        
        /**
         * The default constructor shares this wrapper, so the property always gets the same
         * nullable enum marshaller.
         */
        private val __TypeHierarchyViewStyleNullableSerializer = TypeHierarchyViewStyle.marshaller.nullable()
        
        /**
         * Fields print as "label = value" lines in wire order, called from print inside its indent
         * block.
         */
        private fun printFields(_o: RdTypeHierarchyTree, _printer: PrettyPrinter, _pp: PrettyPrinter) {
            _pp.print("supportedViews = "); _o.supportedViews.print(_printer)
            _pp.println()
            _pp.print("baseTypeName = "); _o._baseTypeName.print(_printer)
            _pp.println()
            _pp.print("baseTypeContainerInfo = "); _o._baseTypeContainerInfo.print(_printer)
            _pp.println()
            _pp.print("viewToObserveChanges = "); _o._viewToObserveChanges.print(_printer)
            _pp.println()
            _pp.print("isShowingElementsFromThisSolution = "); _o._isShowingElementsFromThisSolution.print(_printer)
            _pp.println()
            _pp.print("refresh = "); _o._refresh.print(_printer)
            _pp.println()
            _pp.print("isRefreshing = "); _o._isRefreshing.print(_printer)
            _pp.println()
            _pp.print("views = "); _o._views.print(_printer)
            _pp.println()
            _pp.print("buildView = "); _o._buildView.print(_printer)
            _pp.println()
        }
    }
    
    // set once the tree has been read or written with intern roots
    private var mySerializationContext: SerializationCtx? = null
    /**
     * This fails for a tree that has been built but not yet read or written, including one made by
     * deepClone.
     */
    override val serializationContext: SerializationCtx get() = mySerializationContext ?: throw IllegalStateException("Attempting to get serialization context too soon for ${location}")
    
    //fields
    val baseTypeName: IProperty<String> get() = _baseTypeName
    /**
     * The getters expose the private children only through reactive interfaces, so callers can
     * observe and set them without reaching the concrete Rd types.
     */
    val baseTypeContainerInfo: IProperty<String> get() = _baseTypeContainerInfo
    val viewToObserveChanges: IProperty<TypeHierarchyViewStyle?> get() = _viewToObserveChanges
    val isShowingElementsFromThisSolution: IProperty<Boolean> get() = _isShowingElementsFromThisSolution
    val refresh: ISignal<Unit> get() = _refresh
    val isRefreshing: IProperty<Boolean> get() = _isRefreshing
    /**
     * Views is the one mutable map view, so either side can add or remove per-style entries.
     */
    val views: IMutableViewableMap<TypeHierarchyViewStyle, RdTypeHierarchyTreeView> get() = _views
    val buildView: ISignal<RdTypeHierarchyTreeBuildViewArgs> get() = _buildView
    //initializer
    init {
        // The flag is set only on the five properties, which hold strings, booleans or an enum;
        // the signals and the map are left untouched.
        _baseTypeName.optimizeNested = true
        _baseTypeContainerInfo.optimizeNested = true
        _viewToObserveChanges.optimizeNested = true
        _isShowingElementsFromThisSolution.optimizeNested = true
        _isRefreshing.optimizeNested = true
        
        // Every reactive child is registered under its field name, so binding the tree binds all
        // eight of them; supportedViews is not registered because it is not reactive.
        bindableChildren.add("baseTypeName" to _baseTypeName)
        bindableChildren.add("baseTypeContainerInfo" to _baseTypeContainerInfo)
        bindableChildren.add("viewToObserveChanges" to _viewToObserveChanges)
        bindableChildren.add("isShowingElementsFromThisSolution" to _isShowingElementsFromThisSolution)
        bindableChildren.add("refresh" to _refresh)
        bindableChildren.add("isRefreshing" to _isRefreshing)
        bindableChildren.add("views" to _views)
        bindableChildren.add("buildView" to _buildView)
    }
    
    //secondary constructor
    constructor(
        supportedViews: Array<TypeHierarchyViewStyle>
    ) : this(
        supportedViews,
        RdProperty<String>("", FrameworkMarshallers.String),
        RdProperty<String>("", FrameworkMarshallers.String),
        RdProperty<TypeHierarchyViewStyle?>(null, __TypeHierarchyViewStyleNullableSerializer),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdMap<TypeHierarchyViewStyle, RdTypeHierarchyTreeView>(TypeHierarchyViewStyle.marshaller, RdTypeHierarchyTreeView),
        RdSignal<RdTypeHierarchyTreeBuildViewArgs>(RdTypeHierarchyTreeBuildViewArgs)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output looks like "RdTypeHierarchyTree (", then indented field lines, then ")".
        printer.println("RdTypeHierarchyTree (")
        printer.indent {
            printFields(this@RdTypeHierarchyTree, printer, this)
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdTypeHierarchyTree   {
        // The clone passes the same supportedViews array reference rather than a copy, while each
        // reactive child is deep-cloned; the clone has no serialization context yet.
        return RdTypeHierarchyTree(
            supportedViews,
            _baseTypeName.deepClonePolymorphic(),
            _baseTypeContainerInfo.deepClonePolymorphic(),
            _viewToObserveChanges.deepClonePolymorphic(),
            _isShowingElementsFromThisSolution.deepClonePolymorphic(),
            _refresh.deepClonePolymorphic(),
            _isRefreshing.deepClonePolymorphic(),
            _views.deepClonePolymorphic(),
            _buildView.deepClonePolymorphic()
        )
    }
}
