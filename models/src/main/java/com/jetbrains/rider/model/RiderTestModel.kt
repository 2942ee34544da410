/*
 * Bundles twenty-four remote endpoints into one protocol extension: nineteen request/response
 * calls, four optional properties and one signal. The no-argument private constructor builds each
 * endpoint with its request and response serializers and passes them to the primary constructor.
 * The first init block then sets per-endpoint flags, and the second registers every endpoint by
 * name as a bindable child. Callers reach endpoints only through read-only accessors. The print
 * and deepClone methods walk the same twenty-four fields in the same order, and the companion
 * supplies the shared serialization hash and the factory.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The primary constructor is private and takes endpoints that are already built. Only the
 * no-argument constructor and deepClone call it, both positionally, so its parameter order must
 * stay identical at all three places.
 */
class RiderTestModel private constructor(
    private val _cleanupDocuments: RdCall<CleanupData, Unit>,
    private val _waitForCaches: RdCall<String, Int>,
    private val _flushQueueFromTests: RdCall<String, Unit>,
    private val _syncExternalChangeProcessor: RdCall<Unit, Unit>,
    private val _waitForWebFormsAvailabilityCache: RdCall<Unit, Unit>,
    private val _commitPsiFile: RdCall<TextControlId, Int>,
    private val _setSettings: RdCall<List<RdTestSettingsEntry>, Unit>,
    private val _setSettingsIfExist: RdCall<List<RdTestSettingsEntry>, Unit>,
    private val _isSettingExist: RdCall<String, Boolean>,
    private val _getSettingValue: RdCall<String, String>,
    private val _setEnvVariable: RdCall<RdTestSettingsEntry, Unit>,
    private val _resetAllSettings: RdCall<Unit, Unit>,
    private val _resetSettingsLayer: RdCall<Boolean, Unit>,
    private val _storeGcMeasurements: RdCall<String, Unit>,
    private val _ready: RdOptionalProperty<Boolean>,
    private val _bulbTestStateInfo: RdOptionalProperty<BulbTestState>,
    private val _createSymLink: RdCall<SymLinkArg, Unit>,
    private val _nuGetCache: RdOptionalProperty<String>,
    private val _typingHandlerInfos: RdOptionalProperty<List<String>>,
    private val _getMonoPathOnShell: RdCall<Unit, String?>,
    private val _getDotNetCliPathOnShell: RdCall<Unit, String?>,
    private val _freezeBackend: RdCall<Unit, Unit>,
    private val _waitTimeout: RdCall<WaitOnBackendArg, Unit>,
    private val _patchEngineCheckIsSlowResponseSignal: RdSignal<PatchEngineCheckIsSlowRequest>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * This list serializer is cached once in the companion, so the setSettings and
         * setSettingsIfExist calls share one instance instead of each building its own.
         */
        private val __RdTestSettingsEntryListSerializer = RdTestSettingsEntry.list()
        /**
         * This serializer backs typingHandlerInfos, whose value is a whole list of strings sent as
         * one property value.
         */
        private val __StringListSerializer = FrameworkMarshallers.String.list()
        /**
         * The nullable wrapper lets getMonoPathOnShell and getDotNetCliPathOnShell answer with
         * null as a normal response rather than a failure.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        /**
         * Registers nothing, because every endpoint in this class receives its serializer directly
         * in the no-argument constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Both the companion and every instance report this constant, the latter through the
         * serializationHash override, so all instances agree on one value.
         */
        const val serializationHash = 3416845180796017067L
        
        /**
         * This deprecated alias forwards its arguments unchanged to create, and the JvmName
         * annotation pins its JVM method name.
         */
        @JvmStatic
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmName("internalCreateModel")
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): RiderTestModel  = create(lifetime, protocol)
        
        /**
         * The create method never reads lifetime and never binds the new model to protocol. It
         * only touches protocol.serializers, and the instance it returns is unbound.
         */
        @JvmStatic
        @Deprecated("Use protocol.riderTestModel or revise the extension scope instead", ReplaceWith("protocol.riderTestModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): RiderTestModel  {
            // IdeRoot's serializers are registered into the protocol before construction. Calling
            // create twice on one protocol repeats this registration.
            IdeRoot.register(protocol.serializers)
            
            // Every call goes through the no-argument constructor, which builds fresh endpoints,
            // so two models never share an endpoint object.
            return RiderTestModel()
        }
    }
    //initializer
    init {
        // The optimizeNested flag is set on all four optional properties and on nothing else.
        // Because it runs in init, it is in place before any caller can reach the instance to bind
        // it.
        _ready.optimizeNested = true
        _bulbTestStateInfo.optimizeNested = true
        _nuGetCache.optimizeNested = true
        _typingHandlerInfos.optimizeNested = true
        // Only freezeBackend and waitTimeout are marked async; the other seventeen calls keep the
        // default setting.
        _freezeBackend.async = true
        _waitTimeout.async = true
    }
    
    // This block runs after the flag block, so every endpoint is registered with its flags already
    // applied.
    init {
        // Each pair links a string name to an endpoint in the bindableChildren list kept by
        // RdExtBase. All twenty-four fields appear exactly once, in constructor order, and each
        // name matches its accessor.
        bindableChildren.add("cleanupDocuments" to _cleanupDocuments)
        bindableChildren.add("waitForCaches" to _waitForCaches)
        bindableChildren.add("flushQueueFromTests" to _flushQueueFromTests)
        bindableChildren.add("syncExternalChangeProcessor" to _syncExternalChangeProcessor)
        bindableChildren.add("waitForWebFormsAvailabilityCache" to _waitForWebFormsAvailabilityCache)
        bindableChildren.add("commitPsiFile" to _commitPsiFile)
        bindableChildren.add("setSettings" to _setSettings)
        bindableChildren.add("setSettingsIfExist" to _setSettingsIfExist)
        bindableChildren.add("isSettingExist" to _isSettingExist)
        bindableChildren.add("getSettingValue" to _getSettingValue)
        bindableChildren.add("setEnvVariable" to _setEnvVariable)
        bindableChildren.add("resetAllSettings" to _resetAllSettings)
        bindableChildren.add("resetSettingsLayer" to _resetSettingsLayer)
        bindableChildren.add("storeGcMeasurements" to _storeGcMeasurements)
        bindableChildren.add("ready" to _ready)
        bindableChildren.add("bulbTestStateInfo" to _bulbTestStateInfo)
        bindableChildren.add("createSymLink" to _createSymLink)
        bindableChildren.add("nuGetCache" to _nuGetCache)
        bindableChildren.add("typingHandlerInfos" to _typingHandlerInfos)
        bindableChildren.add("getMonoPathOnShell" to _getMonoPathOnShell)
        bindableChildren.add("getDotNetCliPathOnShell" to _getDotNetCliPathOnShell)
        // The two async calls are registered the same way as the others; their flag does not
        // change how they are named or listed.
        bindableChildren.add("freezeBackend" to _freezeBackend)
        bindableChildren.add("waitTimeout" to _waitTimeout)
        // The signal is the only RdSignal among the children and is listed last, matching its
        // position in the constructor.
        bindableChildren.add("patchEngineCheckIsSlowResponseSignal" to _patchEngineCheckIsSlowResponseSignal)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdCall<CleanupData, Unit>(CleanupData, FrameworkMarshallers.Void),
        RdCall<String, Int>(FrameworkMarshallers.String, FrameworkMarshallers.Int),
        RdCall<String, Unit>(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<TextControlId, Int>(AbstractPolymorphic(TextControlId), FrameworkMarshallers.Int),
        RdCall<List<RdTestSettingsEntry>, Unit>(__RdTestSettingsEntryListSerializer, FrameworkMarshallers.Void),
        RdCall<List<RdTestSettingsEntry>, Unit>(__RdTestSettingsEntryListSerializer, FrameworkMarshallers.Void),
        RdCall<String, Boolean>(FrameworkMarshallers.String, FrameworkMarshallers.Bool),
        RdCall<String, String>(FrameworkMarshallers.String, FrameworkMarshallers.String),
        RdCall<RdTestSettingsEntry, Unit>(RdTestSettingsEntry, FrameworkMarshallers.Void),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Boolean, Unit>(FrameworkMarshallers.Bool, FrameworkMarshallers.Void),
        RdCall<String, Unit>(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<BulbTestState>(AbstractPolymorphic(BulbTestState)),
        RdCall<SymLinkArg, Unit>(SymLinkArg, FrameworkMarshallers.Void),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<List<String>>(__StringListSerializer),
        RdCall<Unit, String?>(FrameworkMarshallers.Void, __StringNullableSerializer),
        RdCall<Unit, String?>(FrameworkMarshallers.Void, __StringNullableSerializer),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<WaitOnBackendArg, Unit>(WaitOnBackendArg, FrameworkMarshallers.Void),
        RdSignal<PatchEngineCheckIsSlowRequest>(PatchEngineCheckIsSlowRequest)
    )
    
    // Both overrides delegate to the companion, so an instance and its companion can never report
    // different owners or hashes.
    override val serializersOwner: ISerializersOwner get() = RiderTestModel
    override val serializationHash: Long get() = RiderTestModel.serializationHash
    
    //accessors
    val cleanupDocuments: RdCall<CleanupData, Unit>
        get() = _cleanupDocuments
    
    // Each accessor returns the stored field itself rather than a copy, so a handler set through
    // it acts on the endpoint that was bound.
    val waitForCaches: RdCall<String, Int>
        get() = _waitForCaches
    
    val flushQueueFromTests: RdCall<String, Unit>
        get() = _flushQueueFromTests
    
    val syncExternalChangeProcessor: RdCall<Unit, Unit>
        get() = _syncExternalChangeProcessor
    
    val waitForWebFormsAvailabilityCache: RdCall<Unit, Unit>
        get() = _waitForWebFormsAvailabilityCache
    
    val commitPsiFile: RdCall<TextControlId, Int>
        get() = _commitPsiFile
    
    val setSettings: RdCall<List<RdTestSettingsEntry>, Unit>
        get() = _setSettings
    
    val setSettingsIfExist: RdCall<List<RdTestSettingsEntry>, Unit>
        get() = _setSettingsIfExist
    
    val isSettingExist: RdCall<String, Boolean>
        get() = _isSettingExist
    
    val getSettingValue: RdCall<String, String>
        get() = _getSettingValue
    
    val setEnvVariable: RdCall<RdTestSettingsEntry, Unit>
        get() = _setEnvVariable
    
    val resetAllSettings: RdCall<Unit, Unit>
        get() = _resetAllSettings
    
    val resetSettingsLayer: RdCall<Boolean, Unit>
        get() = _resetSettingsLayer
    
    val storeGcMeasurements: RdCall<String, Unit>
        get() = _storeGcMeasurements
    
    // The four properties are exposed as IOptProperty, which narrows the visible type while still
    // returning the same object.
    val ready: IOptProperty<Boolean>
        get() = _ready
    
    val bulbTestStateInfo: IOptProperty<BulbTestState>
        get() = _bulbTestStateInfo
    
    val createSymLink: RdCall<SymLinkArg, Unit>
        get() = _createSymLink
    
    val nuGetCache: IOptProperty<String>
        get() = _nuGetCache
    
    val typingHandlerInfos: IOptProperty<List<String>>
        get() = _typingHandlerInfos
    
    val getMonoPathOnShell: RdCall<Unit, String?>
        get() = _getMonoPathOnShell
    
    val getDotNetCliPathOnShell: RdCall<Unit, String?>
        get() = _getDotNetCliPathOnShell
    
    val freezeBackend: RdCall<Unit, Unit>
        get() = _freezeBackend
    
    val waitTimeout: RdCall<WaitOnBackendArg, Unit>
        get() = _waitTimeout
    
    // The signal is exposed only as ISignal, so callers see it through that interface rather than
    // as RdSignal.
    val patchEngineCheckIsSlowResponseSignal: ISignal<PatchEngineCheckIsSlowRequest>
        get() = _patchEngineCheckIsSlowResponseSignal
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The header is printed with println, so each child starts on a fresh line inside the
        // indented block.
        printer.println("RiderTestModel (")
        // Inside indent, print and println resolve on printer as the receiver, and each child
        // prints its own body between its label and the newline.
        printer.indent {
            print("cleanupDocuments = "); _cleanupDocuments.print(printer); println()
            print("waitForCaches = "); _waitForCaches.print(printer); println()
            print("flushQueueFromTests = "); _flushQueueFromTests.print(printer); println()
            print("syncExternalChangeProcessor = "); _syncExternalChangeProcessor.print(printer); println()
            print("waitForWebFormsAvailabilityCache = "); _waitForWebFormsAvailabilityCache.print(printer); println()
            print("commitPsiFile = "); _commitPsiFile.print(printer); println()
            print("setSettings = "); _setSettings.print(printer); println()
            print("setSettingsIfExist = "); _setSettingsIfExist.print(printer); println()
            print("isSettingExist = "); _isSettingExist.print(printer); println()
            print("getSettingValue = "); _getSettingValue.print(printer); println()
            print("setEnvVariable = "); _setEnvVariable.print(printer); println()
            print("resetAllSettings = "); _resetAllSettings.print(printer); println()
            print("resetSettingsLayer = "); _resetSettingsLayer.print(printer); println()
            print("storeGcMeasurements = "); _storeGcMeasurements.print(printer); println()
            print("ready = "); _ready.print(printer); println()
            print("bulbTestStateInfo = "); _bulbTestStateInfo.print(printer); println()
            print("createSymLink = "); _createSymLink.print(printer); println()
            print("nuGetCache = "); _nuGetCache.print(printer); println()
            print("typingHandlerInfos = "); _typingHandlerInfos.print(printer); println()
            print("getMonoPathOnShell = "); _getMonoPathOnShell.print(printer); println()
            print("getDotNetCliPathOnShell = "); _getDotNetCliPathOnShell.print(printer); println()
            print("freezeBackend = "); _freezeBackend.print(printer); println()
            print("waitTimeout = "); _waitTimeout.print(printer); println()
            // Every child line ends in println, so the last child also ends in a newline before
            // the closing parenthesis.
            print("patchEngineCheckIsSlowResponseSignal = "); _patchEngineCheckIsSlowResponseSignal.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, which leaves the caller to decide
        // what follows.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RiderTestModel  {
        // Each field is cloned with deepClonePolymorphic and passed positionally into the primary
        // constructor, so both init blocks run again on the clone. That reapplies the flags and
        // re-registers all twenty-four children. Only the compiler's type check guards the order,
        // and it cannot catch a swap between parameters of the same type. For example,
        // _syncExternalChangeProcessor and _waitForWebFormsAvailabilityCache are both RdCall<Unit,
        // Unit>, so exchanging them would compile but register each clone under the other's name.
        return RiderTestModel(
            _cleanupDocuments.deepClonePolymorphic(),
            _waitForCaches.deepClonePolymorphic(),
            _flushQueueFromTests.deepClonePolymorphic(),
            _syncExternalChangeProcessor.deepClonePolymorphic(),
            _waitForWebFormsAvailabilityCache.deepClonePolymorphic(),
            _commitPsiFile.deepClonePolymorphic(),
            _setSettings.deepClonePolymorphic(),
            _setSettingsIfExist.deepClonePolymorphic(),
            _isSettingExist.deepClonePolymorphic(),
            _getSettingValue.deepClonePolymorphic(),
            _setEnvVariable.deepClonePolymorphic(),
            _resetAllSettings.deepClonePolymorphic(),
            _resetSettingsLayer.deepClonePolymorphic(),
            _storeGcMeasurements.deepClonePolymorphic(),
            _ready.deepClonePolymorphic(),
            _bulbTestStateInfo.deepClonePolymorphic(),
            _createSymLink.deepClonePolymorphic(),
            _nuGetCache.deepClonePolymorphic(),
            _typingHandlerInfos.deepClonePolymorphic(),
            _getMonoPathOnShell.deepClonePolymorphic(),
            _getDotNetCliPathOnShell.deepClonePolymorphic(),
            _freezeBackend.deepClonePolymorphic(),
            _waitTimeout.deepClonePolymorphic(),
            _patchEngineCheckIsSlowResponseSignal.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
