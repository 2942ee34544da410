/*
 * Declares a protocol extension model that gathers 28 remote members under one RdExtBase: 18
 * calls, 7 optional properties, one property with a default, one set and one signal. The
 * companion's create registers the IdeRoot serializers on the protocol and builds the model
 * through the private no-argument constructor, which gives each member the marshallers for its key
 * and value types. That constructor forwards to the primary one, whose two init blocks set
 * per-member flags and then register every member as a named bindable child. Public getters hand
 * out the members under narrower reactive interfaces, while print and deepClone walk all members
 * in the same fixed order as the constructor.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSet
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableSet
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Each member is held privately and reached only through the read-only getters below; the primary
 * constructor is private, so instances come only from the no-argument constructor (via create) or
 * from deepClone.
 */
class RdShellModel private constructor(
    private val _getTotalMemory: RdCall<ExpectedMemoryUsage, Long>,
    private val _getZombieSolutionCount: RdCall<Int, Int>,
    private val _clearStaticCaches: RdCall<Unit, Unit>,
    private val _sendUsageStatistic: RdCall<Unit, Boolean>,
    private val _syncImpulseToCheckLatency: RdCall<Unit, Unit>,
    private val _syncImpulseToCheckLatencyAsync: RdCall<Unit, Unit>,
    private val _measurePerformance: RdCall<Unit, BindableMeasurePerformanceResult>,
    private val _riderInternalProcesses: RdSet<RiderInternalProcessesInfo>,
    private val _initialized: RdOptionalProperty<Boolean>,
    private val _shutdownRequest: RdProperty<Boolean>,
    private val _afterCloseSolution: RdSignal<Unit>,
    private val _cachesCorrupted: RdOptionalProperty<Boolean>,
    private val _persistSolutionCaches: RdOptionalProperty<Boolean>,
    private val _logException: RdCall<Unit, Unit>,
    private val _startMonitoring: RdCall<Unit, String>,
    private val _vcxFilters: RdOptionalProperty<Boolean>,
    private val _waveMarketingName: RdOptionalProperty<String>,
    private val _isApplicationActive: RdOptionalProperty<Boolean>,
    private val _analyzeEnvironment: RdCall<String, Unit>,
    private val _refreshToolsets: RdCall<Unit, Unit>,
    private val _backendRuntime: RdOptionalProperty<String>,
    private val _showNotificationPopup: RdCall<NotificationPopupModel, NotificationPopupModelResult>,
    private val _getCredentials: RdCall<CredentialsKey, CredentialsValue?>,
    private val _setCredentials: RdCall<RdCredentials, Unit>,
    private val _syncImpulse: RdCall<SyncImpulseArgs, Unit>,
    private val _collectBackendDump: RdCall<CollectBackendDumpArgs, String?>,
    private val _flushMemoryMeasurements: RdCall<Unit, Unit>,
    private val _setClrStackWorkerPid: RdCall<Int, Unit>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        /**
         * Registers nothing itself; the serializers the members need are set up by create through
         * IdeRoot.register instead.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Serializers for the two calls with nullable results, getCredentials and
         * collectBackendDump, built once in the companion and passed to every instance the
         * secondary constructor creates.
         */
        private val __CredentialsValueNullableSerializer = CredentialsValue.nullable()
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * Fixed constant that each instance reports through its serializationHash override below;
         * kept as a compile-time const so it is the same for every instance.
         */
        const val serializationHash = -3088839141334003595L
        
        /**
         * Internal, deprecated alias kept under the JVM name internalCreateModel; it forwards
         * straight to create with the same lifetime and protocol.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): RdShellModel  {
            return RdShellModel.create(lifetime, protocol)
        }
        
        /**
         * Builds a new model for the given protocol; the lifetime is accepted but not used here,
         * and the returned model is not bound by this method.
         */
        @JvmStatic
        @Deprecated("Use protocol.rdShellModel or revise the extension scope instead", ReplaceWith("protocol.rdShellModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): RdShellModel  {
            // Registers the IdeRoot serializers on the protocol before the model is built, so the
            // marshallers of the members' custom types are available on that protocol.
            IdeRoot.register(protocol.serializers)
            
            // Goes through the private no-argument constructor, which creates fresh members; the
            // init blocks then run before the instance is returned.
            return RdShellModel()
        }
        
        
    }
    // Points back to the companion, whose registerSerializersCore is empty, so the model adds no
    // serializers of its own through this path.
    override val serializersOwner: ISerializersOwner get() = RdShellModel
    // Reports the companion's constant, so every RdShellModel instance, clones included, returns
    // the same hash.
    override val serializationHash: Long get() = RdShellModel.serializationHash
    
    //fields
    val getTotalMemory: RdCall<ExpectedMemoryUsage, Long> get() = _getTotalMemory
    // Each getter returns the same private member object, not a copy, so handlers attached through
    // it act on the member registered below.
    val getZombieSolutionCount: RdCall<Int, Int> get() = _getZombieSolutionCount
    val clearStaticCaches: RdCall<Unit, Unit> get() = _clearStaticCaches
    val sendUsageStatistic: RdCall<Unit, Boolean> get() = _sendUsageStatistic
    val syncImpulseToCheckLatency: RdCall<Unit, Unit> get() = _syncImpulseToCheckLatency
    val syncImpulseToCheckLatencyAsync: RdCall<Unit, Unit> get() = _syncImpulseToCheckLatencyAsync
    val measurePerformance: RdCall<Unit, BindableMeasurePerformanceResult> get() = _measurePerformance
    // The set and the properties are exposed as IMutableViewableSet, IOptProperty and IProperty,
    // and the signal as ISignal, hiding the Rd-specific types; calls stay typed as RdCall.
    val riderInternalProcesses: IMutableViewableSet<RiderInternalProcessesInfo> get() = _riderInternalProcesses
    val initialized: IOptProperty<Boolean> get() = _initialized
    // Unlike the seven optional properties, shutdownRequest is built with an initial value of
    // false, so it holds a value from construction and is exposed as IProperty rather than
    // IOptProperty.
    val shutdownRequest: IProperty<Boolean> get() = _shutdownRequest
    val afterCloseSolution: ISignal<Unit> get() = _afterCloseSolution
    val cachesCorrupted: IOptProperty<Boolean> get() = _cachesCorrupted
    val persistSolutionCaches: IOptProperty<Boolean> get() = _persistSolutionCaches
    val logException: RdCall<Unit, Unit> get() = _logException
    val startMonitoring: RdCall<Unit, String> get() = _startMonitoring
    val vcxFilters: IOptProperty<Boolean> get() = _vcxFilters
    val waveMarketingName: IOptProperty<String> get() = _waveMarketingName
    val isApplicationActive: IOptProperty<Boolean> get() = _isApplicationActive
    val analyzeEnvironment: RdCall<String, Unit> get() = _analyzeEnvironment
    val refreshToolsets: RdCall<Unit, Unit> get() = _refreshToolsets
    val backendRuntime: IOptProperty<String> get() = _backendRuntime
    val showNotificationPopup: RdCall<NotificationPopupModel, NotificationPopupModelResult> get() = _showNotificationPopup
    // The result type is nullable and is paired with the nullable serializer from the companion,
    // so a null result can be marshalled.
    val getCredentials: RdCall<CredentialsKey, CredentialsValue?> get() = _getCredentials
    val setCredentials: RdCall<RdCredentials, Unit> get() = _setCredentials
    val syncImpulse: RdCall<SyncImpulseArgs, Unit> get() = _syncImpulse
    // Also returns a nullable result, marshalled with the nullable String serializer from the
    // companion.
    val collectBackendDump: RdCall<CollectBackendDumpArgs, String?> get() = _collectBackendDump
    val flushMemoryMeasurements: RdCall<Unit, Unit> get() = _flushMemoryMeasurements
    val setClrStackWorkerPid: RdCall<Int, Unit> get() = _setClrStackWorkerPid
    //initializer
    init {
        // optimizeNested is set on all nine members that are sets or properties; the signal and
        // the calls are left at the library default.
        _riderInternalProcesses.optimizeNested = true
        _initialized.optimizeNested = true
        _shutdownRequest.optimizeNested = true
        _cachesCorrupted.optimizeNested = true
        _persistSolutionCaches.optimizeNested = true
        _vcxFilters.optimizeNested = true
        _waveMarketingName.optimizeNested = true
        _isApplicationActive.optimizeNested = true
        _backendRuntime.optimizeNested = true
        // async is set on exactly twelve members, a mix of calls and properties; the other sixteen
        // keep the library default. Both flags are set in the constructor, ahead of any binding,
        // which create itself never does.
        _sendUsageStatistic.async = true
        _syncImpulseToCheckLatencyAsync.async = true
        _initialized.async = true
        _cachesCorrupted.async = true
        _analyzeEnvironment.async = true
        _refreshToolsets.async = true
        _backendRuntime.async = true
        _getCredentials.async = true
        _setCredentials.async = true
        _collectBackendDump.async = true
        _flushMemoryMeasurements.async = true
        _setClrStackWorkerPid.async = true
    }
    
    // Runs after the flag block above, because Kotlin executes init blocks in declaration order.
    init {
        // Every member is registered under its own name, in constructor order; the name is what
        // the library uses to identify the child when the model is bound, so renaming a string
        // changes that child's identity even though the Kotlin getter stays the same.
        bindableChildren.add("getTotalMemory" to _getTotalMemory)
        bindableChildren.add("getZombieSolutionCount" to _getZombieSolutionCount)
        bindableChildren.add("clearStaticCaches" to _clearStaticCaches)
        bindableChildren.add("sendUsageStatistic" to _sendUsageStatistic)
        bindableChildren.add("syncImpulseToCheckLatency" to _syncImpulseToCheckLatency)
        bindableChildren.add("syncImpulseToCheckLatencyAsync" to _syncImpulseToCheckLatencyAsync)
        bindableChildren.add("measurePerformance" to _measurePerformance)
        bindableChildren.add("riderInternalProcesses" to _riderInternalProcesses)
        bindableChildren.add("initialized" to _initialized)
        bindableChildren.add("shutdownRequest" to _shutdownRequest)
        bindableChildren.add("afterCloseSolution" to _afterCloseSolution)
        bindableChildren.add("cachesCorrupted" to _cachesCorrupted)
        bindableChildren.add("persistSolutionCaches" to _persistSolutionCaches)
        bindableChildren.add("logException" to _logException)
        bindableChildren.add("startMonitoring" to _startMonitoring)
        bindableChildren.add("vcxFilters" to _vcxFilters)
        bindableChildren.add("waveMarketingName" to _waveMarketingName)
        bindableChildren.add("isApplicationActive" to _isApplicationActive)
        bindableChildren.add("analyzeEnvironment" to _analyzeEnvironment)
        bindableChildren.add("refreshToolsets" to _refreshToolsets)
        bindableChildren.add("backendRuntime" to _backendRuntime)
        bindableChildren.add("showNotificationPopup" to _showNotificationPopup)
        bindableChildren.add("getCredentials" to _getCredentials)
        bindableChildren.add("setCredentials" to _setCredentials)
        bindableChildren.add("syncImpulse" to _syncImpulse)
        bindableChildren.add("collectBackendDump" to _collectBackendDump)
        bindableChildren.add("flushMemoryMeasurements" to _flushMemoryMeasurements)
        bindableChildren.add("setClrStackWorkerPid" to _setClrStackWorkerPid)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdCall<ExpectedMemoryUsage, Long>(ExpectedMemoryUsage, FrameworkMarshallers.Long),
        RdCall<Int, Int>(FrameworkMarshallers.Int, FrameworkMarshallers.Int),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Unit, Boolean>(FrameworkMarshallers.Void, FrameworkMarshallers.Bool),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Unit, BindableMeasurePerformanceResult>(FrameworkMarshallers.Void, BindableMeasurePerformanceResult),
        RdSet<RiderInternalProcessesInfo>(RiderInternalProcessesInfo),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Unit, String>(FrameworkMarshallers.Void, FrameworkMarshallers.String),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdCall<String, Unit>(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdCall<NotificationPopupModel, NotificationPopupModelResult>(NotificationPopupModel, NotificationPopupModelResult),
        RdCall<CredentialsKey, CredentialsValue?>(CredentialsKey, __CredentialsValueNullableSerializer),
        RdCall<RdCredentials, Unit>(RdCredentials, FrameworkMarshallers.Void),
        RdCall<SyncImpulseArgs, Unit>(SyncImpulseArgs, FrameworkMarshallers.Void),
        RdCall<CollectBackendDumpArgs, String?>(CollectBackendDumpArgs, __StringNullableSerializer),
        RdCall<Unit, Unit>(FrameworkMarshallers.Void, FrameworkMarshallers.Void),
        RdCall<Int, Unit>(FrameworkMarshallers.Int, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the header line, then each member as "name = " followed by the member's own
        // printout, one per indented line, in the same order as bindableChildren.
        printer.println("RdShellModel (")
        // Inside this block print and println resolve against the printer, so every member's line
        // gets the extra indentation.
        printer.indent {
            print("getTotalMemory = "); _getTotalMemory.print(printer); println()
            print("getZombieSolutionCount = "); _getZombieSolutionCount.print(printer); println()
            print("clearStaticCaches = "); _clearStaticCaches.print(printer); println()
            print("sendUsageStatistic = "); _sendUsageStatistic.print(printer); println()
            print("syncImpulseToCheckLatency = "); _syncImpulseToCheckLatency.print(printer); println()
            print("syncImpulseToCheckLatencyAsync = "); _syncImpulseToCheckLatencyAsync.print(printer); println()
            print("measurePerformance = "); _measurePerformance.print(printer); println()
            print("riderInternalProcesses = "); _riderInternalProcesses.print(printer); println()
            print("initialized = "); _initialized.print(printer); println()
            print("shutdownRequest = "); _shutdownRequest.print(printer); println()
            print("afterCloseSolution = "); _afterCloseSolution.print(printer); println()
            print("cachesCorrupted = "); _cachesCorrupted.print(printer); println()
            print("persistSolutionCaches = "); _persistSolutionCaches.print(printer); println()
            print("logException = "); _logException.print(printer); println()
            print("startMonitoring = "); _startMonitoring.print(printer); println()
            print("vcxFilters = "); _vcxFilters.print(printer); println()
            print("waveMarketingName = "); _waveMarketingName.print(printer); println()
            print("isApplicationActive = "); _isApplicationActive.print(printer); println()
            print("analyzeEnvironment = "); _analyzeEnvironment.print(printer); println()
            print("refreshToolsets = "); _refreshToolsets.print(printer); println()
            print("backendRuntime = "); _backendRuntime.print(printer); println()
            print("showNotificationPopup = "); _showNotificationPopup.print(printer); println()
            print("getCredentials = "); _getCredentials.print(printer); println()
            print("setCredentials = "); _setCredentials.print(printer); println()
            print("syncImpulse = "); _syncImpulse.print(printer); println()
            print("collectBackendDump = "); _collectBackendDump.print(printer); println()
            print("flushMemoryMeasurements = "); _flushMemoryMeasurements.print(printer); println()
            print("setClrStackWorkerPid = "); _setClrStackWorkerPid.print(printer); println()
        }
        // The closing parenthesis is printed without a trailing newline, leaving the caller to
        // decide what follows.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdShellModel   {
        // Clones each member with deepClonePolymorphic and passes the clones to the primary
        // constructor, so both init blocks run again and the flags and child names are applied to
        // the new members. Arguments are positional and six of them share the type RdCall<Unit,
        // Unit>, so swapping two of those here would still compile while mixing up the members.
        return RdShellModel(
            _getTotalMemory.deepClonePolymorphic(),
            _getZombieSolutionCount.deepClonePolymorphic(),
            _clearStaticCaches.deepClonePolymorphic(),
            _sendUsageStatistic.deepClonePolymorphic(),
            _syncImpulseToCheckLatency.deepClonePolymorphic(),
            _syncImpulseToCheckLatencyAsync.deepClonePolymorphic(),
            _measurePerformance.deepClonePolymorphic(),
            _riderInternalProcesses.deepClonePolymorphic(),
            _initialized.deepClonePolymorphic(),
            _shutdownRequest.deepClonePolymorphic(),
            _afterCloseSolution.deepClonePolymorphic(),
            _cachesCorrupted.deepClonePolymorphic(),
            _persistSolutionCaches.deepClonePolymorphic(),
            _logException.deepClonePolymorphic(),
            _startMonitoring.deepClonePolymorphic(),
            _vcxFilters.deepClonePolymorphic(),
            _waveMarketingName.deepClonePolymorphic(),
            _isApplicationActive.deepClonePolymorphic(),
            _analyzeEnvironment.deepClonePolymorphic(),
            _refreshToolsets.deepClonePolymorphic(),
            _backendRuntime.deepClonePolymorphic(),
            _showNotificationPopup.deepClonePolymorphic(),
            _getCredentials.deepClonePolymorphic(),
            _setCredentials.deepClonePolymorphic(),
            _syncImpulse.deepClonePolymorphic(),
            _collectBackendDump.deepClonePolymorphic(),
            _flushMemoryMeasurements.deepClonePolymorphic(),
            _setClrStackWorkerPid.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
