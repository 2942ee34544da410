/*
 * Models the assembly explorer's state and commands as an Rd protocol extension. It holds a map of
 * items keyed by integer id, signals for view updates and selection, an optional ready flag and a
 * map of add-library sessions. It also holds calls for showing, expanding, navigating, adding,
 * opening and saving lists, removing and clearing. A public no-argument constructor builds every
 * child with its serializer and hands them to the private constructor, whose init block sets
 * per-child flags and registers each child under a fixed name. The public properties expose the
 * private children, and print and deepClone walk the children in the same order as the
 * registration.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The private constructor takes the fifteen children in a fixed order, and both the no-argument
 * constructor and deepClone pass them by position, so adding or reordering a child means changing
 * all three lists together.
 */
class AssemblyExplorerModel private constructor(
    private val _items: RdMap<Int, RdAssemblyExplorerItem>,
    private val _updateView: RdSignal<Int?>,
    private val _select: RdSignal<RdSelectRequest>,
    private val _ready: RdOptionalProperty<Boolean>,
    private val _show: RdCall<Unit, Unit>,
    private val _expand: RdCall<Int, Unit>,
    private val _navigate: RdCall<RdNavigateRequest, Unit>,
    private val _navigateToFile: RdCall<RdNavigateToFileRequest, Unit>,
    private val _addFromFiles: RdCall<List<String>, Unit>,
    private val _addFromProjectModel: RdCall<Int, Unit>,
    private val _addLibrarySessions: RdMap<Int, RdAddLibrarySession>,
    private val _openList: RdCall<String, Unit>,
    private val _saveList: RdCall<String, Unit>,
    private val _remove: RdCall<Int, Unit>,
    private val _clear: RdCall<Unit, Unit>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing here, because the item and request types are handed to the children
         * directly as their serializer objects, for example RdAssemblyExplorerItem for the values
         * of items.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Serializer for updateView, whose payload may be null as well as an Int.
         */
        private val __IntNullableSerializer = FrameworkMarshallers.Int.nullable()
        /**
         * Serializer for the list of strings that addFromFiles takes as its argument.
         */
        private val __StringListSerializer = FrameworkMarshallers.String.list()
        
        /**
         * Returned through the serializationHash override below, and kept as a compile-time
         * constant on the companion so it can be read without an instance.
         */
        const val serializationHash = 1639254424580005784L
        
    }
    /**
     * The companion object acts as the serializer owner, so any registration goes through
     * registerSerializersCore above.
     */
    override val serializersOwner: ISerializersOwner get() = AssemblyExplorerModel
    override val serializationHash: Long get() = AssemblyExplorerModel.serializationHash
    
    //fields
    val items: IMutableViewableMap<Int, RdAssemblyExplorerItem> get() = _items
    val updateView: ISignal<Int?> get() = _updateView
    val select: ISignal<RdSelectRequest> get() = _select
    /**
     * Because ready is optional, it holds no value at all until one is first set, which is
     * distinct from holding false.
     */
    val ready: IOptProperty<Boolean> get() = _ready
    /**
     * The show call takes and returns Unit, which goes over the wire with the Void marshaller, as
     * does clear.
     */
    val show: RdCall<Unit, Unit> get() = _show
    val expand: RdCall<Int, Unit> get() = _expand
    val navigate: RdCall<RdNavigateRequest, Unit> get() = _navigate
    val navigateToFile: RdCall<RdNavigateToFileRequest, Unit> get() = _navigateToFile
    val addFromFiles: RdCall<List<String>, Unit> get() = _addFromFiles
    val addFromProjectModel: RdCall<Int, Unit> get() = _addFromProjectModel
    val addLibrarySessions: IMutableViewableMap<Int, RdAddLibrarySession> get() = _addLibrarySessions
    val openList: RdCall<String, Unit> get() = _openList
    val saveList: RdCall<String, Unit> get() = _saveList
    val remove: RdCall<Int, Unit> get() = _remove
    val clear: RdCall<Unit, Unit> get() = _clear
    //initializer
    init {
        // Turns on optimizeNested only for items and ready, while the other children keep the
        // library defaults.
        _items.optimizeNested = true
        _ready.optimizeNested = true
        // Only the two navigation calls are marked async, and every other call keeps the default
        // setting.
        _navigate.async = true
        _navigateToFile.async = true
        
        // Each child is registered under a string name, and these names identify the children when
        // the extension is bound, so both sides need the same names.
        bindableChildren.add("items" to _items)
        bindableChildren.add("updateView" to _updateView)
        bindableChildren.add("select" to _select)
        bindableChildren.add("ready" to _ready)
        bindableChildren.add("show" to _show)
        bindableChildren.add("expand" to _expand)
        bindableChildren.add("navigate" to _navigate)
        bindableChildren.add("navigateToFile" to _navigateToFile)
        bindableChildren.add("addFromFiles" to _addFromFiles)
        bindableChildren.add("addFromProjectModel" to _addFromProjectModel)
        bindableChildren.add("addLibrarySessions" to _addLibrarySessions)
        bindableChildren.add("openList" to _openList)
        bindableChildren.add("saveList" to _saveList)
        bindableChildren.add("remove" to _remove)
        bindableChildren.add("clear" to _clear)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdMap<Int, RdAssemblyExplorerItem>(FrameworkMarshallers.Int, RdAssemblyExplorerItem),
        RdSignal<Int?>(AssemblyExplorerModel.__IntNullableSerializer),
        RdSignal<RdSelectRequest>(RdSelectRequest),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Int, Unit>(FrameworkMarshallers.Int, FrameworkMarshallers.Void),
        RdCall<RdNavigateRequest, Unit>(RdNavigateRequest, FrameworkMarshallers.Void),
        RdCall<RdNavigateToFileRequest, Unit>(RdNavigateToFileRequest, FrameworkMarshallers.Void),
        RdCall<List<String>, Unit>(AssemblyExplorerModel.__StringListSerializer, FrameworkMarshallers.Void),
        RdCall<Int, Unit>(FrameworkMarshallers.Int, FrameworkMarshallers.Void),
        RdMap<Int, RdAddLibrarySession>(FrameworkMarshallers.Int, RdAddLibrarySession),
        RdCall<String, Unit>(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdCall<String, Unit>(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdCall<Int, Unit>(FrameworkMarshallers.Int, FrameworkMarshallers.Void),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Writes "AssemblyExplorerModel (", then one indented "name = value" line per child, and
        // closes with ")".
        printer.println("AssemblyExplorerModel (")
        printer.indent {
            print("items = "); _items.print(printer); println()
            print("updateView = "); _updateView.print(printer); println()
            print("select = "); _select.print(printer); println()
            print("ready = "); _ready.print(printer); println()
            print("show = "); _show.print(printer); println()
            print("expand = "); _expand.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("navigateToFile = "); _navigateToFile.print(printer); println()
            print("addFromFiles = "); _addFromFiles.print(printer); println()
            print("addFromProjectModel = "); _addFromProjectModel.print(printer); println()
            print("addLibrarySessions = "); _addLibrarySessions.print(printer); println()
            print("openList = "); _openList.print(printer); println()
            print("saveList = "); _saveList.print(printer); println()
            print("remove = "); _remove.print(printer); println()
            print("clear = "); _clear.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): AssemblyExplorerModel   {
        // Clones each child and passes the clones to the private constructor, so the init block
        // runs again and the copy gets the same flags and child registrations as the source.
        return AssemblyExplorerModel(
            _items.deepClonePolymorphic(),
            _updateView.deepClonePolymorphic(),
            _select.deepClonePolymorphic(),
            _ready.deepClonePolymorphic(),
            _show.deepClonePolymorphic(),
            _expand.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            _navigateToFile.deepClonePolymorphic(),
            _addFromFiles.deepClonePolymorphic(),
            _addFromProjectModel.deepClonePolymorphic(),
            _addLibrarySessions.deepClonePolymorphic(),
            _openList.deepClonePolymorphic(),
            _saveList.deepClonePolymorphic(),
            _remove.deepClonePolymorphic(),
            _clear.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
