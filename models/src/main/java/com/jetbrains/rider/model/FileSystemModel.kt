/*
 * Defines a protocol extension that groups the file-system members two processes share: calls for
 * creating, deleting, moving, copying, refreshing and attaching, a nullable sync-request property,
 * two signals, a map of watch roots and an optional readiness flag. Outside code gets a model only
 * through the no-argument constructor, which builds each member with its serializers and hands
 * them to the private constructor. The init block then sets flags on a few members and registers
 * all thirteen by name so they bind with the model. print and deepClone walk the same members in
 * the same order as the constructor.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * All members are passed in, so the no-argument constructor and deepClone share one path; keeping
 * this constructor private means outside code can only create a model with freshly built members.
 */
class FileSystemModel private constructor(
    private val _createFile: RdCall<String, RdOperationResult>,
    private val _createDirectory: RdCall<String, RdOperationResult>,
    private val _delete: RdCall<RdDeleteRequest, RdOperationResult>,
    private val _move: RdCall<RdFromTo, RdOperationResult>,
    private val _copy: RdCall<RdFromTo, RdOperationResult>,
    private val _refreshPaths: RdCall<RdFsRefreshRequest, Unit>,
    private val _refreshFiles: RdCall<FilesToSave, Boolean>,
    private val _attachFile: RdCall<String, Unit>,
    private val _syncRequest: RdProperty<RdSyncRequest?>,
    private val _change: RdSignal<RdDeltaBatch>,
    private val _watchRoots: RdMap<String, RdWatchRootInfo>,
    private val _fileSystemTrackerReady: RdOptionalProperty<Boolean>,
    private val _fileSystemChanged: RdSignal<String>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing, because every member gets its serializer directly when the
         * no-argument constructor builds it.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Wraps the RdSyncRequest serializer so the syncRequest property can carry null, which is
         * also its starting value.
         */
        private val rdSyncRequestNullableSerializer = (RdSyncRequest).nullable()
        
        /**
         * Fixed value that every instance reports through serializationHash below.
         */
        const val serializationHash = -6546785212429233334L
        
    }
    /**
     * Points back to the companion, so serializer registration for this model goes through the
     * empty step above.
     */
    override val serializersOwner: ISerializersOwner get() = FileSystemModel
    override val serializationHash: Long get() = FileSystemModel.serializationHash
    
    //fields
    val createFile: RdCall<String, RdOperationResult> get() = _createFile
    val createDirectory: RdCall<String, RdOperationResult> get() = _createDirectory
    val delete: RdCall<RdDeleteRequest, RdOperationResult> get() = _delete
    val move: RdCall<RdFromTo, RdOperationResult> get() = _move
    val copy: RdCall<RdFromTo, RdOperationResult> get() = _copy
    val refreshPaths: RdCall<RdFsRefreshRequest, Unit> get() = _refreshPaths
    val refreshFiles: RdCall<FilesToSave, Boolean> get() = _refreshFiles
    val attachFile: RdCall<String, Unit> get() = _attachFile
    /**
     * From here on the accessors hand out reactive interfaces instead of the Rd classes, while the
     * calls above keep their RdCall type.
     */
    val syncRequest: IProperty<RdSyncRequest?> get() = _syncRequest
    val change: ISignal<RdDeltaBatch> get() = _change
    val watchRoots: IMutableViewableMap<String, RdWatchRootInfo> get() = _watchRoots
    /**
     * Optional property: unlike syncRequest, which starts at null, it holds no value at all until
     * one is set.
     */
    val fileSystemTrackerReady: IOptProperty<Boolean> get() = _fileSystemTrackerReady
    val fileSystemChanged: ISignal<String> get() = _fileSystemChanged
    //initializer
    init {
        _watchRoots.optimizeNested = true
        _fileSystemTrackerReady.optimizeNested = true
        
        // This is the only member of this model marked async.
        _fileSystemTrackerReady.async = true
        
        // Registering each member under a name is what ties it into the model's binding; a member
        // missing from this list would still print and clone but would not bind.
        bindableChildren.add("createFile" to _createFile)
        bindableChildren.add("createDirectory" to _createDirectory)
        bindableChildren.add("delete" to _delete)
        bindableChildren.add("move" to _move)
        bindableChildren.add("copy" to _copy)
        bindableChildren.add("refreshPaths" to _refreshPaths)
        bindableChildren.add("refreshFiles" to _refreshFiles)
        bindableChildren.add("attachFile" to _attachFile)
        bindableChildren.add("syncRequest" to _syncRequest)
        bindableChildren.add("change" to _change)
        bindableChildren.add("watchRoots" to _watchRoots)
        bindableChildren.add("fileSystemTrackerReady" to _fileSystemTrackerReady)
        bindableChildren.add("fileSystemChanged" to _fileSystemChanged)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdCall<String, RdOperationResult>(FrameworkMarshallers.String, RdOperationResult),
        RdCall<String, RdOperationResult>(FrameworkMarshallers.String, RdOperationResult),
        RdCall<RdDeleteRequest, RdOperationResult>(RdDeleteRequest, RdOperationResult),
        RdCall<RdFromTo, RdOperationResult>(RdFromTo, RdOperationResult),
        RdCall<RdFromTo, RdOperationResult>(RdFromTo, RdOperationResult),
        RdCall<RdFsRefreshRequest, Unit>(RdFsRefreshRequest, FrameworkMarshallers.Void),
        RdCall<FilesToSave, Boolean>(FilesToSave, FrameworkMarshallers.Bool),
        RdCall<String, Unit>(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdProperty<RdSyncRequest?>(null, rdSyncRequestNullableSerializer),
        RdSignal<RdDeltaBatch>(RdDeltaBatch),
        RdMap<String, RdWatchRootInfo>(FrameworkMarshallers.String, RdWatchRootInfo),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<String>(FrameworkMarshallers.String)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Writes the model name, then one indented line per member, and ends with the closing
        // parenthesis but no newline, so the caller decides what follows.
        printer.println("FileSystemModel (")
        printer.indent {
            print("createFile = "); _createFile.print(printer); println()
            print("createDirectory = "); _createDirectory.print(printer); println()
            print("delete = "); _delete.print(printer); println()
            print("move = "); _move.print(printer); println()
            print("copy = "); _copy.print(printer); println()
            print("refreshPaths = "); _refreshPaths.print(printer); println()
            print("refreshFiles = "); _refreshFiles.print(printer); println()
            print("attachFile = "); _attachFile.print(printer); println()
            print("syncRequest = "); _syncRequest.print(printer); println()
            print("change = "); _change.print(printer); println()
            print("watchRoots = "); _watchRoots.print(printer); println()
            print("fileSystemTrackerReady = "); _fileSystemTrackerReady.print(printer); println()
            print("fileSystemChanged = "); _fileSystemChanged.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FileSystemModel   {
        // Clones every member and passes them to the private constructor in declaration order, so
        // the init block runs again and reapplies the flags and registrations on the copies.
        return FileSystemModel(
            _createFile.deepClonePolymorphic(),
            _createDirectory.deepClonePolymorphic(),
            _delete.deepClonePolymorphic(),
            _move.deepClonePolymorphic(),
            _copy.deepClonePolymorphic(),
            _refreshPaths.deepClonePolymorphic(),
            _refreshFiles.deepClonePolymorphic(),
            _attachFile.deepClonePolymorphic(),
            _syncRequest.deepClonePolymorphic(),
            _change.deepClonePolymorphic(),
            _watchRoots.deepClonePolymorphic(),
            _fileSystemTrackerReady.deepClonePolymorphic(),
            _fileSystemChanged.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
