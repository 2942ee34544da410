/*
 * Declares one rd protocol extension that groups the remote calls, maps, signals and optional
 * properties for project-model tasks into a single bindable node. Callers get each endpoint
 * through a read-only getter that returns the underlying rd object or a narrower reactive
 * interface. Children reach the protocol only after init registers them by name in
 * bindableChildren. The secondary constructor builds fresh endpoints with their marshallers, and
 * deepClone rebuilds the node from copies of its children. Both must pass arguments in exactly the
 * primary constructor's parameter order. print and printFields render every child as a "name =
 * value" line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.list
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
 * Holds every endpoint as a constructor-supplied field so that the secondary constructor and
 * deepClone can share one construction path. The parameter order is a contract: both the
 * no-argument constructor and deepClone pass their arguments positionally. A reorder here without
 * the same reorder there would hand endpoints to the wrong fields or fail to compile where the
 * generic types differ.
 */
class ProjectModelTasks private constructor(
    private val _addItems: RdCall<RdAddItemsCommand, RdAddItemsResult>,
    private val _addProject: RdCall<AddProjectCommand, Unit>,
    private val _addSolutionFolder: RdCall<AddSolutionFolderCommand, Unit>,
    private val _copy: RdCall<RdCopyItemsCommand, Int>,
    private val _move: RdCall<RdMoveItemsCommand, Int>,
    private val _rename: RdCall<RdRenameItemsCommand, Unit>,
    private val _remove: RdCall<RdRemoveItemsCommand, Unit>,
    private val _exclude: RdCall<RdExcludeItemsCommand, Unit>,
    private val _updateItemProperties: RdCall<RdUpdateItemPropertiesCommand, Unit>,
    private val _updateWebReference: RdCall<RdUpdateWebReferenceCommand, Unit>,
    private val _unloadProjects: RdCall<UnloadCommand, Unit>,
    private val _reloadProjects: RdCall<ReloadCommand, Unit>,
    private val _reloadProjectAndShowLog: RdCall<ReloadAndShowLogCommand, Unit>,
    private val _saveAsSolutionFilter: RdCall<SaveAsSolutionFilterCommand, Unit>,
    private val _saveSolutionAs: RdCall<SaveSolutionAsCommand, Unit>,
    private val _removeProjectsFromSolutionFilter: RdCall<RemoveFromSolutionFilterCommand, Unit>,
    private val _addProjectsToSolutionFilter: RdCall<AddToSolutionFilterCommand, Unit>,
    private val _addProjectDependenciesToSolutionFilter: RdCall<AddDependenciesToSolutionFilterCommand, Unit>,
    private val _getCustomTools: RdCall<RdCustomToolCommand, RdCustomToolListResult>,
    private val _executeCustomTool: RdCall<RdCustomToolCommand, Unit>,
    private val _changeProjectProperties: RdCall<RdChangeProjectPropertiesCommand, Unit>,
    private val _editPropertiesSessions: RdMap<Int, RdEditPropertiesSession>,
    private val _addReferenceSessions: RdMap<Int, RdAddReferenceSession>,
    private val _webReferenceSessions: RdMap<Int, RdWebReferenceSessionBase>,
    private val _targetFrameworks: RdMap<Int, RdProjectTargetFramework>,
    private val _editProjectDependenciesSessions: RdMap<Int, RdEditProjectDependenciesSession>,
    private val _ensureSourceGeneratedFileOnDisk: RdCall<Int, Unit>,
    private val _dumpProjectModel: RdCall<RdProjectModelDumpParams, String>,
    private val _dumpProjectPropertiesView: RdCall<Unit, String>,
    private val _dumpAssemblies: RdCall<Unit, String>,
    private val _dumpPsiModules: RdCall<Unit, String>,
    private val _dumpTargetFrameworkIds: RdCall<Unit, String>,
    private val _dumpPlatforms: RdCall<Unit, String>,
    private val _dumpProjectPlatforms: RdCall<Int, String>,
    private val _getSolutionReloadCounter: RdCall<Unit, Int>,
    private val _getProjectModelMonitorState: RdCall<Unit, String>,
    private val _getNotReachedSyncPoints: RdCall<Unit, List<String>>,
    private val _projectElementRenamed: RdSignal<RdRenameProjectElementEventBase>,
    private val _projectElementDeleted: RdSignal<RdDeleteProjectElementEvent>,
    private val _isActiveProjectRename: RdOptionalProperty<Boolean>,
    settingsDesignerModel: RdSettingsDesignerModel,
    private val _externalSourceDirectories: RdOptionalProperty<List<String>>,
    private val _dotNetCoreReloading: RdOptionalProperty<Boolean>,
    private val _syncExecuteCustomTool: RdOptionalProperty<Boolean>
) : RdExtBase() {
    
    // Serves as the serializers owner and the holder of the model hash for every instance, since
    // serializersOwner and serializationHash both forward here rather than storing per-instance
    // values.
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing, because this extension declares no types of its own. The command,
         * result and session types it uses carry their own serializers, passed directly in the
         * secondary constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Shared marshaller for List<String>, built once from the framework String marshaller.
         * Both getNotReachedSyncPoints' result and externalSourceDirectories use it, so a change
         * to it changes the wire format of both.
         */
        private val __StringListSerializer = FrameworkMarshallers.String.list()
        /**
         * Fingerprint of this extension's model shape, exposed through the serializationHash
         * override and compared with the peer's value when the extension binds. A mismatch means
         * the two sides were built from different model definitions, so the value must only change
         * together with the model on both sides.
         */
        const val serializationHash = 2794832668469779392L
        
        // Prints every member as "name = value"; `indentPrinter` is the indented printer from print()
        private fun printFields(tasks: ProjectModelTasks, printer: PrettyPrinter, indentPrinter: PrettyPrinter) {
                    // Writes each label through the indented printer and each value through the
                    // outer printer. The labels follow the same order as the bindableChildren
                    // registrations in init, so a new endpoint needs a line here, a registration
                    // there and an argument in both constructors and deepClone. For example, the
                    // first pair yields a line starting "addItems = " followed by whatever the
                    // RdCall's own print writes.
                    indentPrinter.print("addItems = ")
                    tasks._addItems.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("addProject = ")
                    tasks._addProject.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("addSolutionFolder = ")
                    tasks._addSolutionFolder.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("copy = ")
                    tasks._copy.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("move = ")
                    tasks._move.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("rename = ")
                    tasks._rename.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("remove = ")
                    tasks._remove.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("exclude = ")
                    tasks._exclude.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("updateItemProperties = ")
                    tasks._updateItemProperties.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("updateWebReference = ")
                    tasks._updateWebReference.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("unloadProjects = ")
                    tasks._unloadProjects.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("reloadProjects = ")
                    tasks._reloadProjects.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("reloadProjectAndShowLog = ")
                    tasks._reloadProjectAndShowLog.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("saveAsSolutionFilter = ")
                    tasks._saveAsSolutionFilter.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("saveSolutionAs = ")
                    tasks._saveSolutionAs.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("removeProjectsFromSolutionFilter = ")
                    tasks._removeProjectsFromSolutionFilter.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("addProjectsToSolutionFilter = ")
                    tasks._addProjectsToSolutionFilter.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("addProjectDependenciesToSolutionFilter = ")
                    tasks._addProjectDependenciesToSolutionFilter.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("getCustomTools = ")
                    tasks._getCustomTools.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("executeCustomTool = ")
                    tasks._executeCustomTool.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("changeProjectProperties = ")
                    tasks._changeProjectProperties.print(printer)
                    indentPrinter.println()
                    // The five maps keyed by Int print their current entries through RdMap's own
                    // print, so output length grows with the number of live sessions or target
                    // frameworks.
                    indentPrinter.print("editPropertiesSessions = ")
                    tasks._editPropertiesSessions.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("addReferenceSessions = ")
                    tasks._addReferenceSessions.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("webReferenceSessions = ")
                    tasks._webReferenceSessions.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("targetFrameworks = ")
                    tasks._targetFrameworks.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("editProjectDependenciesSessions = ")
                    tasks._editProjectDependenciesSessions.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("ensureSourceGeneratedFileOnDisk = ")
                    tasks._ensureSourceGeneratedFileOnDisk.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("dumpProjectModel = ")
                    tasks._dumpProjectModel.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("dumpProjectPropertiesView = ")
                    tasks._dumpProjectPropertiesView.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("dumpAssemblies = ")
                    tasks._dumpAssemblies.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("dumpPsiModules = ")
                    tasks._dumpPsiModules.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("dumpTargetFrameworkIds = ")
                    tasks._dumpTargetFrameworkIds.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("dumpPlatforms = ")
                    tasks._dumpPlatforms.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("dumpProjectPlatforms = ")
                    tasks._dumpProjectPlatforms.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("getSolutionReloadCounter = ")
                    tasks._getSolutionReloadCounter.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("getProjectModelMonitorState = ")
                    tasks._getProjectModelMonitorState.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("getNotReachedSyncPoints = ")
                    tasks._getNotReachedSyncPoints.print(printer)
                    indentPrinter.println()
                    // The two signals and the optional properties follow. Signals hold no value
                    // between fires, while optional properties may print as unset if nothing has
                    // been assigned yet.
                    indentPrinter.print("projectElementRenamed = ")
                    tasks._projectElementRenamed.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("projectElementDeleted = ")
                    tasks._projectElementDeleted.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("isActiveProjectRename = ")
                    tasks._isActiveProjectRename.print(printer)
                    indentPrinter.println()
                    // settingsDesignerModel is a nested model rather than a field with an
                    // underscore prefix, so it is reached through its public property and prints
                    // its own nested block.
                    indentPrinter.print("settingsDesignerModel = ")
                    tasks.settingsDesignerModel.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("externalSourceDirectories = ")
                    tasks._externalSourceDirectories.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("dotNetCoreReloading = ")
                    tasks._dotNetCoreReloading.print(printer)
                    indentPrinter.println()
                    indentPrinter.print("syncExecuteCustomTool = ")
                    tasks._syncExecuteCustomTool.print(printer)
                    indentPrinter.println()
                }
        
    }
    // Points the framework at the companion for serializer registration, so every instance shares
    // one owner.
    override val serializersOwner: ISerializersOwner get() = ProjectModelTasks
    // Forwards to the companion constant so the value compared at bind time is identical for all
    // instances.
    override val serializationHash: Long get() = ProjectModelTasks.serializationHash
    
    // Each getter returns the same object stored in the constructor, with no copy. Anything a
    // caller does through it, such as starting a call or setting a handler, acts on the bound
    // endpoint itself.
    val addItems: RdCall<RdAddItemsCommand, RdAddItemsResult> get() = _addItems
    val addProject: RdCall<AddProjectCommand, Unit> get() = _addProject
    val addSolutionFolder: RdCall<AddSolutionFolderCommand, Unit> get() = _addSolutionFolder
    // copy and move are the only item commands in this group whose result is an Int rather than
    // Unit, as shown by their FrameworkMarshallers.Int response marshallers.
    val copy: RdCall<RdCopyItemsCommand, Int> get() = _copy
    val move: RdCall<RdMoveItemsCommand, Int> get() = _move
    val rename: RdCall<RdRenameItemsCommand, Unit> get() = _rename
    val remove: RdCall<RdRemoveItemsCommand, Unit> get() = _remove
    val exclude: RdCall<RdExcludeItemsCommand, Unit> get() = _exclude
    val updateItemProperties: RdCall<RdUpdateItemPropertiesCommand, Unit> get() = _updateItemProperties
    val updateWebReference: RdCall<RdUpdateWebReferenceCommand, Unit> get() = _updateWebReference
    val unloadProjects: RdCall<UnloadCommand, Unit> get() = _unloadProjects
    val reloadProjects: RdCall<ReloadCommand, Unit> get() = _reloadProjects
    val reloadProjectAndShowLog: RdCall<ReloadAndShowLogCommand, Unit> get() = _reloadProjectAndShowLog
    val saveAsSolutionFilter: RdCall<SaveAsSolutionFilterCommand, Unit> get() = _saveAsSolutionFilter
    val saveSolutionAs: RdCall<SaveSolutionAsCommand, Unit> get() = _saveSolutionAs
    val removeProjectsFromSolutionFilter: RdCall<RemoveFromSolutionFilterCommand, Unit> get() = _removeProjectsFromSolutionFilter
    val addProjectsToSolutionFilter: RdCall<AddToSolutionFilterCommand, Unit> get() = _addProjectsToSolutionFilter
    val addProjectDependenciesToSolutionFilter: RdCall<AddDependenciesToSolutionFilterCommand, Unit> get() = _addProjectDependenciesToSolutionFilter
    val getCustomTools: RdCall<RdCustomToolCommand, RdCustomToolListResult> get() = _getCustomTools
    val executeCustomTool: RdCall<RdCustomToolCommand, Unit> get() = _executeCustomTool
    val changeProjectProperties: RdCall<RdChangeProjectPropertiesCommand, Unit> get() = _changeProjectProperties
    // The maps are exposed as IMutableViewableMap rather than RdMap. Callers can add, remove and
    // observe entries but do not see the rd binding API.
    val editPropertiesSessions: IMutableViewableMap<Int, RdEditPropertiesSession> get() = _editPropertiesSessions
    val addReferenceSessions: IMutableViewableMap<Int, RdAddReferenceSession> get() = _addReferenceSessions
    // Values in this map are stored under the abstract RdWebReferenceSessionBase type and are
    // serialized polymorphically, so any concrete subtype placed here must be known to the
    // serializers on both sides.
    val webReferenceSessions: IMutableViewableMap<Int, RdWebReferenceSessionBase> get() = _webReferenceSessions
    val targetFrameworks: IMutableViewableMap<Int, RdProjectTargetFramework> get() = _targetFrameworks
    val editProjectDependenciesSessions: IMutableViewableMap<Int, RdEditProjectDependenciesSession> get() = _editProjectDependenciesSessions
    // Takes a bare Int as its request and returns Unit. Like dumpProjectPlatforms, it uses
    // FrameworkMarshallers.Int for the request instead of a command type.
    val ensureSourceGeneratedFileOnDisk: RdCall<Int, Unit> get() = _ensureSourceGeneratedFileOnDisk
    // The dump and get calls that follow return their results as plain strings, or as a list of
    // strings for getNotReachedSyncPoints. All but dumpProjectModel and dumpProjectPlatforms take
    // Unit, marshalled with FrameworkMarshallers.Void.
    val dumpProjectModel: RdCall<RdProjectModelDumpParams, String> get() = _dumpProjectModel
    val dumpProjectPropertiesView: RdCall<Unit, String> get() = _dumpProjectPropertiesView
    val dumpAssemblies: RdCall<Unit, String> get() = _dumpAssemblies
    val dumpPsiModules: RdCall<Unit, String> get() = _dumpPsiModules
    val dumpTargetFrameworkIds: RdCall<Unit, String> get() = _dumpTargetFrameworkIds
    val dumpPlatforms: RdCall<Unit, String> get() = _dumpPlatforms
    val dumpProjectPlatforms: RdCall<Int, String> get() = _dumpProjectPlatforms
    val getSolutionReloadCounter: RdCall<Unit, Int> get() = _getSolutionReloadCounter
    val getProjectModelMonitorState: RdCall<Unit, String> get() = _getProjectModelMonitorState
    val getNotReachedSyncPoints: RdCall<Unit, List<String>> get() = _getNotReachedSyncPoints
    // Exposed as ISignal so callers can fire and advise without the rd binding API. The payload
    // type is abstract and is sent through AbstractPolymorphic, so the concrete event subtype
    // travels with each fire.
    val projectElementRenamed: ISignal<RdRenameProjectElementEventBase> get() = _projectElementRenamed
    val projectElementDeleted: ISignal<RdDeleteProjectElementEvent> get() = _projectElementDeleted
    // The optional properties are exposed as IOptProperty and start unset because the secondary
    // constructor gives them no initial value. Readers must therefore handle the case where
    // nothing has been assigned.
    val isActiveProjectRename: IOptProperty<Boolean> get() = _isActiveProjectRename
    // Stored directly from the constructor parameter, not behind a getter, because it is a nested
    // model whose members are reached through it.
    val settingsDesignerModel: RdSettingsDesignerModel = settingsDesignerModel
    val externalSourceDirectories: IOptProperty<List<String>> get() = _externalSourceDirectories
    val dotNetCoreReloading: IOptProperty<Boolean> get() = _dotNetCoreReloading
    val syncExecuteCustomTool: IOptProperty<Boolean> get() = _syncExecuteCustomTool
    
    // Sets per-child options at construction time, before any binding happens, so the settings are
    // in place when the extension first connects.
    init {
        // These four properties hold only a Boolean or a List<String>, values with no nested rd
        // members. Setting optimizeNested tells each property it need not treat its value as a
        // nested bindable entity.
        _isActiveProjectRename.optimizeNested = true
        _externalSourceDirectories.optimizeNested = true
        _dotNetCoreReloading.optimizeNested = true
        _syncExecuteCustomTool.optimizeNested = true
        // Marks getCustomTools as async, which relaxes the threading requirement on starting the
        // call. executeCustomTool, which shares the same request type, keeps the default.
        _getCustomTools.async = true
  
    }
    
    // Registers every child under a string name. The framework binds these children when the
    // extension binds and uses the names as part of each child's identity, so a name must match
    // the peer's exactly, and renaming one here alone would stop that endpoint from pairing with
    // the other side.
    init {
        // The name strings repeat the public property names, and printFields uses the same strings
        // as labels, so keep all three in step when adding or renaming an endpoint.
        bindableChildren.add("addItems" to _addItems)
        bindableChildren.add("addProject" to _addProject)
        bindableChildren.add("addSolutionFolder" to _addSolutionFolder)
        bindableChildren.add("copy" to _copy)
        bindableChildren.add("move" to _move)
        bindableChildren.add("rename" to _rename)
        bindableChildren.add("remove" to _remove)
        bindableChildren.add("exclude" to _exclude)
        bindableChildren.add("updateItemProperties" to _updateItemProperties)
        bindableChildren.add("updateWebReference" to _updateWebReference)
        bindableChildren.add("unloadProjects" to _unloadProjects)
        bindableChildren.add("reloadProjects" to _reloadProjects)
        bindableChildren.add("reloadProjectAndShowLog" to _reloadProjectAndShowLog)
        bindableChildren.add("saveAsSolutionFilter" to _saveAsSolutionFilter)
        bindableChildren.add("saveSolutionAs" to _saveSolutionAs)
        bindableChildren.add("removeProjectsFromSolutionFilter" to _removeProjectsFromSolutionFilter)
        bindableChildren.add("addProjectsToSolutionFilter" to _addProjectsToSolutionFilter)
        bindableChildren.add("addProjectDependenciesToSolutionFilter" to _addProjectDependenciesToSolutionFilter)
        bindableChildren.add("getCustomTools" to _getCustomTools)
        bindableChildren.add("executeCustomTool" to _executeCustomTool)
        bindableChildren.add("changeProjectProperties" to _changeProjectProperties)
        bindableChildren.add("editPropertiesSessions" to _editPropertiesSessions)
        bindableChildren.add("addReferenceSessions" to _addReferenceSessions)
        bindableChildren.add("webReferenceSessions" to _webReferenceSessions)
        bindableChildren.add("targetFrameworks" to _targetFrameworks)
        bindableChildren.add("editProjectDependenciesSessions" to _editProjectDependenciesSessions)
        bindableChildren.add("ensureSourceGeneratedFileOnDisk" to _ensureSourceGeneratedFileOnDisk)
        bindableChildren.add("dumpProjectModel" to _dumpProjectModel)
        bindableChildren.add("dumpProjectPropertiesView" to _dumpProjectPropertiesView)
        bindableChildren.add("dumpAssemblies" to _dumpAssemblies)
        bindableChildren.add("dumpPsiModules" to _dumpPsiModules)
        bindableChildren.add("dumpTargetFrameworkIds" to _dumpTargetFrameworkIds)
        bindableChildren.add("dumpPlatforms" to _dumpPlatforms)
        bindableChildren.add("dumpProjectPlatforms" to _dumpProjectPlatforms)
        bindableChildren.add("getSolutionReloadCounter" to _getSolutionReloadCounter)
        bindableChildren.add("getProjectModelMonitorState" to _getProjectModelMonitorState)
        bindableChildren.add("getNotReachedSyncPoints" to _getNotReachedSyncPoints)
        bindableChildren.add("projectElementRenamed" to _projectElementRenamed)
        bindableChildren.add("projectElementDeleted" to _projectElementDeleted)
        bindableChildren.add("isActiveProjectRename" to _isActiveProjectRename)
        // The nested settingsDesignerModel is registered like any endpoint, so it binds and
        // unbinds together with this extension.
        bindableChildren.add("settingsDesignerModel" to settingsDesignerModel)
        bindableChildren.add("externalSourceDirectories" to _externalSourceDirectories)
        bindableChildren.add("dotNetCoreReloading" to _dotNetCoreReloading)
        bindableChildren.add("syncExecuteCustomTool" to _syncExecuteCustomTool)
    }
    
    // Produces a block of the form "ProjectModelTasks (", then one indented "name = value" line
    // per child, then a closing ")". No newline follows the closing parenthesis, so an enclosing
    // printer controls what comes next.
    override fun print(printer: PrettyPrinter) {
        printer.println("ProjectModelTasks (")
        // Passes the indent lambda's receiver as indentPrinter so that labels and line breaks land
        // inside the indented block, while each child's print goes through the outer printer
        // reference.
        printer.indent { printFields(this@ProjectModelTasks, printer, this) }
        printer.print(")")
    }
    
    
    // Builds a fresh, unbound extension with a new endpoint for every parameter in the primary
    // constructor's order. Each endpoint gets its request and response marshallers. Unit sides use
    // FrameworkMarshallers.Void, and abstract element types are wrapped in AbstractPolymorphic so
    // the concrete subtype is written with each value.
    constructor() : this(
        RdCall<RdAddItemsCommand, RdAddItemsResult>(RdAddItemsCommand, RdAddItemsResult),
        RdCall<AddProjectCommand, Unit>(AddProjectCommand, FrameworkMarshallers.Void),
        RdCall<AddSolutionFolderCommand, Unit>(AddSolutionFolderCommand, FrameworkMarshallers.Void),
        RdCall<RdCopyItemsCommand, Int>(RdCopyItemsCommand, FrameworkMarshallers.Int),
        RdCall<RdMoveItemsCommand, Int>(RdMoveItemsCommand, FrameworkMarshallers.Int),
        RdCall<RdRenameItemsCommand, Unit>(RdRenameItemsCommand, FrameworkMarshallers.Void),
        RdCall<RdRemoveItemsCommand, Unit>(RdRemoveItemsCommand, FrameworkMarshallers.Void),
        RdCall<RdExcludeItemsCommand, Unit>(RdExcludeItemsCommand, FrameworkMarshallers.Void),
        RdCall<RdUpdateItemPropertiesCommand, Unit>(RdUpdateItemPropertiesCommand, FrameworkMarshallers.Void),
        RdCall<RdUpdateWebReferenceCommand, Unit>(RdUpdateWebReferenceCommand, FrameworkMarshallers.Void),
        RdCall<UnloadCommand, Unit>(UnloadCommand, FrameworkMarshallers.Void),
        RdCall<ReloadCommand, Unit>(ReloadCommand, FrameworkMarshallers.Void),
        RdCall<ReloadAndShowLogCommand, Unit>(ReloadAndShowLogCommand, FrameworkMarshallers.Void),
        RdCall<SaveAsSolutionFilterCommand, Unit>(SaveAsSolutionFilterCommand, FrameworkMarshallers.Void),
        RdCall<SaveSolutionAsCommand, Unit>(SaveSolutionAsCommand, FrameworkMarshallers.Void),
        RdCall<RemoveFromSolutionFilterCommand, Unit>(RemoveFromSolutionFilterCommand, FrameworkMarshallers.Void),
        RdCall<AddToSolutionFilterCommand, Unit>(AddToSolutionFilterCommand, FrameworkMarshallers.Void),
        RdCall<AddDependenciesToSolutionFilterCommand, Unit>(AddDependenciesToSolutionFilterCommand, FrameworkMarshallers.Void),
        RdCall<RdCustomToolCommand, RdCustomToolListResult>(RdCustomToolCommand, RdCustomToolListResult),
        RdCall<RdCustomToolCommand, Unit>(RdCustomToolCommand, FrameworkMarshallers.Void),
        RdCall<RdChangeProjectPropertiesCommand, Unit>(RdChangeProjectPropertiesCommand, FrameworkMarshallers.Void),
        RdMap<Int, RdEditPropertiesSession>(FrameworkMarshallers.Int, RdEditPropertiesSession),
        RdMap<Int, RdAddReferenceSession>(FrameworkMarshallers.Int, RdAddReferenceSession),
        RdMap<Int, RdWebReferenceSessionBase>(FrameworkMarshallers.Int, AbstractPolymorphic(RdWebReferenceSessionBase)),
        RdMap<Int, RdProjectTargetFramework>(FrameworkMarshallers.Int, RdProjectTargetFramework),
        RdMap<Int, RdEditProjectDependenciesSession>(FrameworkMarshallers.Int, RdEditProjectDependenciesSession),
        RdCall<Int, Unit>(FrameworkMarshallers.Int, FrameworkMarshallers.Void),
        RdCall<RdProjectModelDumpParams, String>(RdProjectModelDumpParams, FrameworkMarshallers.String),
        RdCall<Unit, String>(FrameworkMarshallers.Void, FrameworkMarshallers.String),
        RdCall<Unit, String>(FrameworkMarshallers.Void, FrameworkMarshallers.String),
        RdCall<Unit, String>(FrameworkMarshallers.Void, FrameworkMarshallers.String),
        RdCall<Unit, String>(FrameworkMarshallers.Void, FrameworkMarshallers.String),
        RdCall<Unit, String>(FrameworkMarshallers.Void, FrameworkMarshallers.String),
        RdCall<Int, String>(FrameworkMarshallers.Int, FrameworkMarshallers.String),
        RdCall<Unit, Int>(FrameworkMarshallers.Void, FrameworkMarshallers.Int),
        RdCall<Unit, String>(FrameworkMarshallers.Void, FrameworkMarshallers.String),
        RdCall<Unit, List<String>>(FrameworkMarshallers.Void, __StringListSerializer),
        RdSignal<RdRenameProjectElementEventBase>(AbstractPolymorphic(RdRenameProjectElementEventBase)),
        RdSignal<RdDeleteProjectElementEvent>(RdDeleteProjectElementEvent),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSettingsDesignerModel(),
        RdOptionalProperty<List<String>>(__StringListSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    // Returns a new instance built from deep copies of every child, passed positionally in the
    // primary constructor's order. The copy is a separate object graph that must be bound on its
    // own before use. Nothing is shared with this instance except what the children's own
    // deepClonePolymorphic chooses to share.
    override fun deepClone(): ProjectModelTasks   {
        // Goes through the private primary constructor, so the clone also runs both init blocks.
        // That reapplies the optimizeNested and async settings and registers the cloned children
        // under the same names.
        return ProjectModelTasks(
            _addItems.deepClonePolymorphic(),
            _addProject.deepClonePolymorphic(),
            _addSolutionFolder.deepClonePolymorphic(),
            _copy.deepClonePolymorphic(),
            _move.deepClonePolymorphic(),
            _rename.deepClonePolymorphic(),
            _remove.deepClonePolymorphic(),
            _exclude.deepClonePolymorphic(),
            _updateItemProperties.deepClonePolymorphic(),
            _updateWebReference.deepClonePolymorphic(),
            _unloadProjects.deepClonePolymorphic(),
            _reloadProjects.deepClonePolymorphic(),
            _reloadProjectAndShowLog.deepClonePolymorphic(),
            _saveAsSolutionFilter.deepClonePolymorphic(),
            _saveSolutionAs.deepClonePolymorphic(),
            _removeProjectsFromSolutionFilter.deepClonePolymorphic(),
            _addProjectsToSolutionFilter.deepClonePolymorphic(),
            _addProjectDependenciesToSolutionFilter.deepClonePolymorphic(),
            _getCustomTools.deepClonePolymorphic(),
            _executeCustomTool.deepClonePolymorphic(),
            _changeProjectProperties.deepClonePolymorphic(),
            _editPropertiesSessions.deepClonePolymorphic(),
            _addReferenceSessions.deepClonePolymorphic(),
            _webReferenceSessions.deepClonePolymorphic(),
            _targetFrameworks.deepClonePolymorphic(),
            _editProjectDependenciesSessions.deepClonePolymorphic(),
            _ensureSourceGeneratedFileOnDisk.deepClonePolymorphic(),
            _dumpProjectModel.deepClonePolymorphic(),
            _dumpProjectPropertiesView.deepClonePolymorphic(),
            _dumpAssemblies.deepClonePolymorphic(),
            _dumpPsiModules.deepClonePolymorphic(),
            _dumpTargetFrameworkIds.deepClonePolymorphic(),
            _dumpPlatforms.deepClonePolymorphic(),
            _dumpProjectPlatforms.deepClonePolymorphic(),
            _getSolutionReloadCounter.deepClonePolymorphic(),
            _getProjectModelMonitorState.deepClonePolymorphic(),
            _getNotReachedSyncPoints.deepClonePolymorphic(),
            _projectElementRenamed.deepClonePolymorphic(),
            _projectElementDeleted.deepClonePolymorphic(),
            _isActiveProjectRename.deepClonePolymorphic(),
            settingsDesignerModel.deepClonePolymorphic(),
            _externalSourceDirectories.deepClonePolymorphic(),
            _dotNetCoreReloading.deepClonePolymorphic(),
            _syncExecuteCustomTool.deepClonePolymorphic()
        )
    }
    
    // Uses the default extension threading kind, the same for every instance, since the getter
    // returns a constant.
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
