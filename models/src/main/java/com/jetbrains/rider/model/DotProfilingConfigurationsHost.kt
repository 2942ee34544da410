/*
 * Defines an rd protocol extension that keeps profiling-configuration state and requests in sync
 * between two connected endpoints. It holds nineteen child entities: six calls, nine optional
 * properties, two maps keyed by OsAndRuntime and two nullable properties. The no-arg constructor
 * creates them, the first init block sets framework flags on some of them, and the second
 * registers each one by name so the framework binds it when the extension binds. Serializers for
 * list and nullable wrappers are built once in the companion and shared by every instance. print
 * and deepClone walk the same children in the same declaration order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The private constructor takes ready-made entities so that deepClone can pass in clones, while
 * the public no-arg constructor builds fresh ones. Arguments are positional, so any new child must
 * go in the same slot in the parameter list, the no-arg constructor and deepClone.
 */
class DotProfilingConfigurationsHost private constructor(
    private val _updateProcessesListRequest: RdCall<Boolean, List<AttachProcessInfo>>,
    private val _attachRequestCall: RdCall<DotAttachRequest, Unit>,
    private val _requestSingleProcess: RdCall<Int, AttachProcessInfo?>,
    private val _coreLogOptions: RdOptionalProperty<String>,
    private val _profileRequestCall: RdCall<DotProfileRequest, Unit>,
    private val _canStartProfiling: RdOptionalProperty<Boolean>,
    private val _currentExecutorType: RdOptionalProperty<ExecutorType>,
    private val _disableProfiling: RdOptionalProperty<Boolean>,
    private val _allConfigurationsTree: RdMap<OsAndRuntime, List<ConfigurationView>>,
    private val _activeConfigurationsTree: RdMap<OsAndRuntime, NullableConfigurationId>,
    private val _allAttachConfigurations: RdOptionalProperty<List<ConfigurationView>>,
    private val _isShowNativeProcessesCheckboxVisible: RdOptionalProperty<Boolean>,
    private val _allMemoryAttachConfigurations: RdOptionalProperty<List<ConfigurationView>>,
    private val _allProfileTestsConfigurations: RdOptionalProperty<List<ConfigurationView>>,
    private val _activeProfileTestsConfiguration: RdProperty<ConfigurationId?>,
    private val _allTemplates: RdOptionalProperty<List<TemplateView>>,
    private val _editConfigurationsDialog: RdProperty<EditConfigurationsDialog?>,
    private val _unityProfileRequestCall: RdCall<UnityProfileRequest, Unit>,
    private val _selectProfileConfigurationForUnitTests: RdCall<Unit, ConfigurationView?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing: each call, property and map is handed its marshaller directly in the
         * no-arg constructor instead.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * These wrappers turn element serializers into list or nullable forms. They live in the
         * companion, so every instance shares one copy, and the ConfigurationView list wrapper is
         * reused by one map and three properties.
         */
        private val __AttachProcessInfoListSerializer = AttachProcessInfo.list()
        private val __AttachProcessInfoNullableSerializer = AttachProcessInfo.nullable()
        private val __ConfigurationViewListSerializer = ConfigurationView.list()
        private val __ConfigurationIdNullableSerializer = ConfigurationId.nullable()
        private val __TemplateViewListSerializer = TemplateView.list()
        private val __EditConfigurationsDialogNullableSerializer = EditConfigurationsDialog.nullable()
        private val __ConfigurationViewNullableSerializer = ConfigurationView.nullable()
        /**
         * The rd framework compares this hash with the peer's to detect endpoints built from
         * different model definitions, so both sides must carry the same value.
         */
        const val serializationHash = 7544910068458462051L
        
    }
    // Both overrides point the framework at the companion, so every instance reports the same
    // serializers and hash.
    override val serializersOwner: ISerializersOwner get() = DotProfilingConfigurationsHost
    override val serializationHash: Long get() = DotProfilingConfigurationsHost.serializationHash
    
    //fields
    val updateProcessesListRequest: RdCall<Boolean, List<AttachProcessInfo>> get() = _updateProcessesListRequest
    val attachRequestCall: RdCall<DotAttachRequest, Unit> get() = _attachRequestCall
    // The response type is nullable, so a caller must handle a request that returns no process
    // info.
    val requestSingleProcess: RdCall<Int, AttachProcessInfo?> get() = _requestSingleProcess
    // Optional properties are exposed only through IOptProperty and keep their Rd types private.
    // They hold no value until one side sets it, unlike the two RdProperty children, which start
    // at null.
    val coreLogOptions: IOptProperty<String> get() = _coreLogOptions
    val profileRequestCall: RdCall<DotProfileRequest, Unit> get() = _profileRequestCall
    val canStartProfiling: IOptProperty<Boolean> get() = _canStartProfiling
    val currentExecutorType: IOptProperty<ExecutorType> get() = _currentExecutorType
    val disableProfiling: IOptProperty<Boolean> get() = _disableProfiling
    // Each OsAndRuntime key maps to a whole list of views, so changing one entry replaces that
    // key's list as a single map value.
    val allConfigurationsTree: IMutableViewableMap<OsAndRuntime, List<ConfigurationView>> get() = _allConfigurationsTree
    // The active-configuration map runs in parallel with allConfigurationsTree under the same key
    // type, but nothing here forces the two maps to have the same keys.
    val activeConfigurationsTree: IMutableViewableMap<OsAndRuntime, NullableConfigurationId> get() = _activeConfigurationsTree
    val allAttachConfigurations: IOptProperty<List<ConfigurationView>> get() = _allAttachConfigurations
    val isShowNativeProcessesCheckboxVisible: IOptProperty<Boolean> get() = _isShowNativeProcessesCheckboxVisible
    val allMemoryAttachConfigurations: IOptProperty<List<ConfigurationView>> get() = _allMemoryAttachConfigurations
    val allProfileTestsConfigurations: IOptProperty<List<ConfigurationView>> get() = _allProfileTestsConfigurations
    // This property is created with an initial null, so a reader always sees a value, which may be
    // null, and never the unset state of an optional property.
    val activeProfileTestsConfiguration: IProperty<ConfigurationId?> get() = _activeProfileTestsConfiguration
    val allTemplates: IOptProperty<List<TemplateView>> get() = _allTemplates
    val editConfigurationsDialog: IProperty<EditConfigurationsDialog?> get() = _editConfigurationsDialog
    val unityProfileRequestCall: RdCall<UnityProfileRequest, Unit> get() = _unityProfileRequestCall
    // The request carries no data, and the nullable response lets the handler answer with no
    // configuration.
    val selectProfileConfigurationForUnitTests: RdCall<Unit, ConfigurationView?> get() = _selectProfileConfigurationForUnitTests
    //constructor
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    constructor() : this(
        RdCall<Boolean, List<AttachProcessInfo>>(FrameworkMarshallers.Bool, __AttachProcessInfoListSerializer),
        RdCall<DotAttachRequest, Unit>(DotAttachRequest, FrameworkMarshallers.Void),
        RdCall<Int, AttachProcessInfo?>(FrameworkMarshallers.Int, __AttachProcessInfoNullableSerializer),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdCall<DotProfileRequest, Unit>(AbstractPolymorphic(DotProfileRequest), FrameworkMarshallers.Void),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<ExecutorType>(ExecutorType.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdMap<OsAndRuntime, List<ConfigurationView>>(OsAndRuntime, __ConfigurationViewListSerializer),
        RdMap<OsAndRuntime, NullableConfigurationId>(OsAndRuntime, NullableConfigurationId),
        RdOptionalProperty<List<ConfigurationView>>(__ConfigurationViewListSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<List<ConfigurationView>>(__ConfigurationViewListSerializer),
        RdOptionalProperty<List<ConfigurationView>>(__ConfigurationViewListSerializer),
        RdProperty<ConfigurationId?>(null, __ConfigurationIdNullableSerializer),
        RdOptionalProperty<List<TemplateView>>(__TemplateViewListSerializer),
        RdProperty<EditConfigurationsDialog?>(null, __EditConfigurationsDialogNullableSerializer),
        RdCall<UnityProfileRequest, Unit>(UnityProfileRequest, FrameworkMarshallers.Void),
        RdCall<Unit, ConfigurationView?>(FrameworkMarshallers.Void, __ConfigurationViewNullableSerializer)
        
    )
    
    // The init blocks run after every constructor call, including the one inside deepClone, so
    // clones get the same flags and child registrations.
    init {
        // optimizeNested is set on the nine optional properties, both maps and
        // activeProfileTestsConfiguration; editConfigurationsDialog and all six calls are left at
        // their default.
        _coreLogOptions.optimizeNested = true
        _canStartProfiling.optimizeNested = true
        _currentExecutorType.optimizeNested = true
        _disableProfiling.optimizeNested = true
        _allConfigurationsTree.optimizeNested = true
        _activeConfigurationsTree.optimizeNested = true
        _allAttachConfigurations.optimizeNested = true
        _isShowNativeProcessesCheckboxVisible.optimizeNested = true
        _allMemoryAttachConfigurations.optimizeNested = true
        _allProfileTestsConfigurations.optimizeNested = true
        _activeProfileTestsConfiguration.optimizeNested = true
        _allTemplates.optimizeNested = true
        // Only these two process-listing calls are marked async, which the rd framework reads to
        // relax which thread their requests may be handled on; the other four calls keep the
        // default.
        _updateProcessesListRequest.async = true
        _requestSingleProcess.async = true
    }
    
    init {
        // The string keys identify each child on the wire, so a name must match the peer's.
        // Renaming a key or leaving a child out of this list would stop that child from binding.
        bindableChildren.add("updateProcessesListRequest" to _updateProcessesListRequest)
        bindableChildren.add("attachRequestCall" to _attachRequestCall)
        bindableChildren.add("requestSingleProcess" to _requestSingleProcess)
        bindableChildren.add("coreLogOptions" to _coreLogOptions)
        bindableChildren.add("profileRequestCall" to _profileRequestCall)
        bindableChildren.add("canStartProfiling" to _canStartProfiling)
        bindableChildren.add("currentExecutorType" to _currentExecutorType)
        bindableChildren.add("disableProfiling" to _disableProfiling)
        bindableChildren.add("allConfigurationsTree" to _allConfigurationsTree)
        bindableChildren.add("activeConfigurationsTree" to _activeConfigurationsTree)
        bindableChildren.add("allAttachConfigurations" to _allAttachConfigurations)
        bindableChildren.add("isShowNativeProcessesCheckboxVisible" to _isShowNativeProcessesCheckboxVisible)
        bindableChildren.add("allMemoryAttachConfigurations" to _allMemoryAttachConfigurations)
        bindableChildren.add("allProfileTestsConfigurations" to _allProfileTestsConfigurations)
        bindableChildren.add("activeProfileTestsConfiguration" to _activeProfileTestsConfiguration)
        bindableChildren.add("allTemplates" to _allTemplates)
        bindableChildren.add("editConfigurationsDialog" to _editConfigurationsDialog)
        bindableChildren.add("unityProfileRequestCall" to _unityProfileRequestCall)
        bindableChildren.add("selectProfileConfigurationForUnitTests" to _selectProfileConfigurationForUnitTests)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // This writes a header line, then one "name = value" line per child inside an indented
        // block. Inside the indent lambda, print and println go to the printer receiver.
        printer.println("DotProfilingConfigurationsHost (")
        printer.indent {
            print("updateProcessesListRequest = "); _updateProcessesListRequest.print(printer); println()
            print("attachRequestCall = "); _attachRequestCall.print(printer); println()
            print("requestSingleProcess = "); _requestSingleProcess.print(printer); println()
            print("coreLogOptions = "); _coreLogOptions.print(printer); println()
            print("profileRequestCall = "); _profileRequestCall.print(printer); println()
            print("canStartProfiling = "); _canStartProfiling.print(printer); println()
            print("currentExecutorType = "); _currentExecutorType.print(printer); println()
            print("disableProfiling = "); _disableProfiling.print(printer); println()
            print("allConfigurationsTree = "); _allConfigurationsTree.print(printer); println()
            print("activeConfigurationsTree = "); _activeConfigurationsTree.print(printer); println()
            print("allAttachConfigurations = "); _allAttachConfigurations.print(printer); println()
            print("isShowNativeProcessesCheckboxVisible = "); _isShowNativeProcessesCheckboxVisible.print(printer); println()
            print("allMemoryAttachConfigurations = "); _allMemoryAttachConfigurations.print(printer); println()
            print("allProfileTestsConfigurations = "); _allProfileTestsConfigurations.print(printer); println()
            print("activeProfileTestsConfiguration = "); _activeProfileTestsConfiguration.print(printer); println()
            print("allTemplates = "); _allTemplates.print(printer); println()
            print("editConfigurationsDialog = "); _editConfigurationsDialog.print(printer); println()
            print("unityProfileRequestCall = "); _unityProfileRequestCall.print(printer); println()
            print("selectProfileConfigurationForUnitTests = "); _selectProfileConfigurationForUnitTests.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, leaving the caller to decide what
        // follows.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DotProfilingConfigurationsHost   {
        // Each child is cloned with deepClonePolymorphic and passed in constructor order, so the
        // clone gets its own unbound copies rather than references to these children.
        return DotProfilingConfigurationsHost(
            _updateProcessesListRequest.deepClonePolymorphic(),
            _attachRequestCall.deepClonePolymorphic(),
            _requestSingleProcess.deepClonePolymorphic(),
            _coreLogOptions.deepClonePolymorphic(),
            _profileRequestCall.deepClonePolymorphic(),
            _canStartProfiling.deepClonePolymorphic(),
            _currentExecutorType.deepClonePolymorphic(),
            _disableProfiling.deepClonePolymorphic(),
            _allConfigurationsTree.deepClonePolymorphic(),
            _activeConfigurationsTree.deepClonePolymorphic(),
            _allAttachConfigurations.deepClonePolymorphic(),
            _isShowNativeProcessesCheckboxVisible.deepClonePolymorphic(),
            _allMemoryAttachConfigurations.deepClonePolymorphic(),
            _allProfileTestsConfigurations.deepClonePolymorphic(),
            _activeProfileTestsConfiguration.deepClonePolymorphic(),
            _allTemplates.deepClonePolymorphic(),
            _editConfigurationsDialog.deepClonePolymorphic(),
            _unityProfileRequestCall.deepClonePolymorphic(),
            _selectProfileConfigurationForUnitTests.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
