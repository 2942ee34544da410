/*
 * Defines the reactive model of one .NET debugger session that is shared over an rd protocol
 * between two processes, bundling session properties, state properties, event signals,
 * request/response calls and live collections. The companion object is the marshaller: write emits
 * the object id, the two members inherited from DebuggerSessionModelBase, then every member in a
 * fixed order, and read consumes them in exactly that order to rebuild the instance with the same
 * id. The init blocks tune selected members and register every member except startInfo as a named
 * bindable child, so that binding the model to a protocol also binds them. Callers see the members
 * only through public read-side or write-side interfaces.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.IRdEndpoint
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSet
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.DebuggerActionModelBase
import com.jetbrains.rd.ide.model.DebuggerSessionModelBase
import com.jetbrains.rd.ide.model.SuspendContextModelBase
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IMutableViewableSet
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor takes already-built members and is used only by read and deepClone; new
 * sessions come from the secondary constructor taking just startInfo, which builds each member
 * empty with its marshaller. The last two parameters are handed to DebuggerSessionModelBase rather
 * than stored here, so write and print reach them through the inherited _suspendContext and
 * _debuggerAction.
 */
class DotNetDebuggerSessionModel private constructor(
    val startInfo: DebuggerStartInfoBase,
    val sessionProperties: SessionProperties,
    private val _initialized: RdOptionalProperty<Boolean>,
    private val _targetReady: RdSignal<DebuggerSessionInfo>,
    private val _targetConnectionStatus: RdOptionalProperty<TargetConnectionStatusBase>,
    private val _breakpoints: RdMap<BreakpointId, BreakpointModel>,
    private val _prioritizedItemsMap: RdMap<String, PrioritizedItemInfoModel>,
    private val _initializedDebugConnection: RdOptionalProperty<Boolean>,
    private val _targetDebug: RdSignal<OutputMessageWithSubject>,
    private val _targetOutput: RdSignal<OutputMessageWithSubject>,
    private val _debuggerOutput: RdSignal<OutputMessageWithSubject>,
    private val _showNotification: RdSignal<ShowNotification>,
    private val _pid: RdOptionalProperty<Int>,
    private val _ignoreMissingSourceLocations: RdOptionalProperty<Boolean>,
    private val _notifyDisabledBreakpointHit: RdCall<BreakpointId, Unit>,
    private val _fileExists: RdCall<String, Boolean>,
    private val _hotReloadState: RdOptionalProperty<HotReloadState>,
    private val _startDebuggerEncSession: RdCall<Unit, DebuggerEncSession>,
    private val _roslynPort: RdOptionalProperty<Int>,
    private val _runtimeDebuggerObjects: RdOptionalProperty<List<RuntimeDebuggerObject>>,
    private val _immediateEvaluate: RdCall<ImmediateEvaluationArg, ImmediateEvaluationResult>,
    private val _disabledToInvokeMethods: RdSet<String>,
    private val _crashDuringEvaluation: RdSignal<CrashDuringEvaluationArg>,
    private val _askForActions: RdCall<AskForActionsArg, AskForActionsResult>,
    private val _getFilesSequencePoints: RdCall<GetFilesSequencePointsArg, List<SequencePointsAndFilePair>>,
    private val _modules: RdList<Module>,
    private val _ignoreBreakpointsOnOtherThreads: RdOptionalProperty<Boolean>,
    private val _setEnableStepperLogger: RdSignal<Boolean>,
    private val _mixedModeSessionExtension: RdProperty<MixedModeSessionExtension?>,
    _suspendContext: RdProperty<SuspendContextModelBase?>,
    _debuggerAction: RdSignal<DebuggerActionModelBase>
) : DebuggerSessionModelBase(
    _suspendContext,
    _debuggerAction
)
 {
    //companion
    
    companion object : IMarshaller<DotNetDebuggerSessionModel> {
        /**
         * Lets the serializer registry map this marshaller to the concrete Kotlin class it
         * produces.
         */
        override val _type: KClass<DotNetDebuggerSessionModel> = DotNetDebuggerSessionModel::class
        
        /**
         * Fixed type id under which this marshaller is known to the serializers; both protocol
         * sides must use the same value, or polymorphic reads of this type will not resolve.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-4787483124970222309)
        
        /**
         * Rebuilds a session from the stream. Each local is read in the same sequence write emits
         * it, since the buffer has no field names; swapping any two lines, or adding a member to
         * only one of read and write, shifts every later read and corrupts the object.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DotNetDebuggerSessionModel  {
            // The object's RdId comes first, so that withId on the result can give the rebuilt
            // session the same identity as the remote one.
            val __id = RdId.read(buffer)
            // Base-class members are written before this class's own, so they are read first too;
            // the nullable polymorphic serializer lets the suspend context be absent.
            val _suspendContext = RdProperty.read(ctx, buffer, __SuspendContextModelBaseNullableSerializer)
            val _debuggerAction = RdSignal.read(ctx, buffer, AbstractPolymorphic(DebuggerActionModelBase))
            // startInfo is plain polymorphic data rather than a reactive member, so it is read
            // through the registry, which keeps the concrete subclass, and cast back to the base
            // type.
            val startInfo = ctx.serializers.readPolymorphic(ctx, buffer, DebuggerStartInfoBase) as DebuggerStartInfoBase
            val sessionProperties = SessionProperties.read(ctx, buffer)
            // Optional properties may carry no value at all, which is distinct from holding false
            // or zero.
            val _initialized = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _targetReady = RdSignal.read(ctx, buffer, DebuggerSessionInfo)
            val _targetConnectionStatus = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(TargetConnectionStatusBase))
            // Values go through AbstractPolymorphic, so each breakpoint keeps its concrete
            // BreakpointModel subclass across the wire.
            val _breakpoints = RdMap.read(ctx, buffer, BreakpointId, AbstractPolymorphic(BreakpointModel))
            val _prioritizedItemsMap = RdMap.read(ctx, buffer, FrameworkMarshallers.String, PrioritizedItemInfoModel)
            val _initializedDebugConnection = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _targetDebug = RdSignal.read(ctx, buffer, OutputMessageWithSubject)
            val _targetOutput = RdSignal.read(ctx, buffer, OutputMessageWithSubject)
            val _debuggerOutput = RdSignal.read(ctx, buffer, OutputMessageWithSubject)
            val _showNotification = RdSignal.read(ctx, buffer, ShowNotification)
            val _pid = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _ignoreMissingSourceLocations = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Void as the response marshaller turns this call into a request that only signals
            // completion, matching the Unit result type.
            val _notifyDisabledBreakpointHit = RdCall.read(ctx, buffer, BreakpointId, FrameworkMarshallers.Void)
            val _fileExists = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Bool)
            val _hotReloadState = RdOptionalProperty.read(ctx, buffer, HotReloadState.marshaller)
            // Void as the request marshaller means the call takes no argument and only returns the
            // new DebuggerEncSession.
            val _startDebuggerEncSession = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, DebuggerEncSession)
            val _roslynPort = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _runtimeDebuggerObjects = RdOptionalProperty.read(ctx, buffer, __RuntimeDebuggerObjectListSerializer)
            val _immediateEvaluate = RdCall.read(ctx, buffer, ImmediateEvaluationArg, ImmediateEvaluationResult)
            val _disabledToInvokeMethods = RdSet.read(ctx, buffer, FrameworkMarshallers.String)
            val _crashDuringEvaluation = RdSignal.read(ctx, buffer, CrashDuringEvaluationArg)
            // Both argument and result are polymorphic, so subclasses of AskForActionsArg and
            // AskForActionsResult survive the round trip.
            val _askForActions = RdCall.read(ctx, buffer, AbstractPolymorphic(AskForActionsArg), AbstractPolymorphic(AskForActionsResult))
            val _getFilesSequencePoints = RdCall.read(ctx, buffer, GetFilesSequencePointsArg, __SequencePointsAndFilePairListSerializer)
            val _modules = RdList.read(ctx, buffer, Module)
            val _ignoreBreakpointsOnOtherThreads = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _setEnableStepperLogger = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _mixedModeSessionExtension = RdProperty.read(ctx, buffer, __MixedModeSessionExtensionNullableSerializer)
            // Argument order must follow the private constructor, not the read order: startInfo
            // and sessionProperties lead, and the two base-class members go last even though they
            // were read first. withId reattaches the id read at the start.
            return DotNetDebuggerSessionModel(startInfo, sessionProperties, _initialized, _targetReady, _targetConnectionStatus, _breakpoints, _prioritizedItemsMap, _initializedDebugConnection, _targetDebug, _targetOutput, _debuggerOutput, _showNotification, _pid, _ignoreMissingSourceLocations, _notifyDisabledBreakpointHit, _fileExists, _hotReloadState, _startDebuggerEncSession, _roslynPort, _runtimeDebuggerObjects, _immediateEvaluate, _disabledToInvokeMethods, _crashDuringEvaluation, _askForActions, _getFilesSequencePoints, _modules, _ignoreBreakpointsOnOtherThreads, _setEnableStepperLogger, _mixedModeSessionExtension, _suspendContext, _debuggerAction).withId(__id) 
        }
        
        /**
         * Mirror of read: every write here must stay in step with the read above in both order and
         * marshaller, or the other side decodes garbage.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DotNetDebuggerSessionModel)  {
            // rdid is written before any member so read can restore the session's identity ahead
            // of building it.
            value.rdid.write(buffer)
            // Base-class members go first, matching the first two reads.
            RdProperty.write(ctx, buffer, value._suspendContext)
            RdSignal.write(ctx, buffer, value._debuggerAction)
            // Written with a type tag so readPolymorphic on the other side can pick the right
            // DebuggerStartInfoBase subclass.
            ctx.serializers.writePolymorphic(ctx, buffer, value.startInfo)
            SessionProperties.write(ctx, buffer, value.sessionProperties)
            RdOptionalProperty.write(ctx, buffer, value._initialized)
            RdSignal.write(ctx, buffer, value._targetReady)
            RdOptionalProperty.write(ctx, buffer, value._targetConnectionStatus)
            RdMap.write(ctx, buffer, value._breakpoints)
            RdMap.write(ctx, buffer, value._prioritizedItemsMap)
            RdOptionalProperty.write(ctx, buffer, value._initializedDebugConnection)
            RdSignal.write(ctx, buffer, value._targetDebug)
            RdSignal.write(ctx, buffer, value._targetOutput)
            RdSignal.write(ctx, buffer, value._debuggerOutput)
            RdSignal.write(ctx, buffer, value._showNotification)
            RdOptionalProperty.write(ctx, buffer, value._pid)
            RdOptionalProperty.write(ctx, buffer, value._ignoreMissingSourceLocations)
            RdCall.write(ctx, buffer, value._notifyDisabledBreakpointHit)
            RdCall.write(ctx, buffer, value._fileExists)
            RdOptionalProperty.write(ctx, buffer, value._hotReloadState)
            RdCall.write(ctx, buffer, value._startDebuggerEncSession)
            RdOptionalProperty.write(ctx, buffer, value._roslynPort)
            RdOptionalProperty.write(ctx, buffer, value._runtimeDebuggerObjects)
            RdCall.write(ctx, buffer, value._immediateEvaluate)
            RdSet.write(ctx, buffer, value._disabledToInvokeMethods)
            RdSignal.write(ctx, buffer, value._crashDuringEvaluation)
            RdCall.write(ctx, buffer, value._askForActions)
            RdCall.write(ctx, buffer, value._getFilesSequencePoints)
            RdList.write(ctx, buffer, value._modules)
            RdOptionalProperty.write(ctx, buffer, value._ignoreBreakpointsOnOtherThreads)
            RdSignal.write(ctx, buffer, value._setEnableStepperLogger)
            RdProperty.write(ctx, buffer, value._mixedModeSessionExtension)
        }
        
        
        /**
         * Companion-level serializers shared by read, write and the secondary constructor, so the
         * same marshaller instances describe a member on both the serializing and constructing
         * paths.
         */
        private val __RuntimeDebuggerObjectListSerializer = RuntimeDebuggerObject.list()
        private val __SequencePointsAndFilePairListSerializer = SequencePointsAndFilePair.list()
        /**
         * Wraps the polymorphic serializer so it also accepts null, which the mixed-mode extension
         * property starts with.
         */
        private val __MixedModeSessionExtensionNullableSerializer = AbstractPolymorphic(MixedModeSessionExtension).nullable()
        /**
         * Same wrapping for the inherited suspend context, which the secondary constructor also
         * starts as null.
         */
        private val __SuspendContextModelBaseNullableSerializer = AbstractPolymorphic(SuspendContextModelBase).nullable()
    }
    //fields
    val initialized: IOptProperty<Boolean> get() = _initialized
    // Exposed as ISource, so outside code can only observe this event, not fire it through this
    // accessor.
    val targetReady: ISource<DebuggerSessionInfo> get() = _targetReady
    val targetConnectionStatus: IOptProperty<TargetConnectionStatusBase> get() = _targetConnectionStatus
    // Mutable viewable map: outside code can both add or remove breakpoints and subscribe to
    // changes, and the changes travel over the protocol once the model is bound.
    val breakpoints: IMutableViewableMap<BreakpointId, BreakpointModel> get() = _breakpoints
    val prioritizedItemsMap: IMutableViewableMap<String, PrioritizedItemInfoModel> get() = _prioritizedItemsMap
    val initializedDebugConnection: IOptProperty<Boolean> get() = _initializedDebugConnection
    val targetDebug: ISource<OutputMessageWithSubject> get() = _targetDebug
    val targetOutput: ISource<OutputMessageWithSubject> get() = _targetOutput
    val debuggerOutput: ISource<OutputMessageWithSubject> get() = _debuggerOutput
    val showNotification: ISource<ShowNotification> get() = _showNotification
    val pid: IOptProperty<Int> get() = _pid
    val ignoreMissingSourceLocations: IOptProperty<Boolean> get() = _ignoreMissingSourceLocations
    // Exposed as IRdEndpoint, meaning this side serves the call by setting a handler, while the
    // remote side starts it.
    val notifyDisabledBreakpointHit: IRdEndpoint<BreakpointId, Unit> get() = _notifyDisabledBreakpointHit
    val fileExists: IRdEndpoint<String, Boolean> get() = _fileExists
    val hotReloadState: IOptProperty<HotReloadState> get() = _hotReloadState
    // Exposed as IRdCall, the caller side: this process starts the request and the remote side
    // answers with the session object.
    val startDebuggerEncSession: IRdCall<Unit, DebuggerEncSession> get() = _startDebuggerEncSession
    // Unlike the other optional properties, the port is exposed as a read-only view, so callers
    // cannot set it through this accessor.
    val roslynPort: IOptPropertyView<Int> get() = _roslynPort
    val runtimeDebuggerObjects: IOptProperty<List<RuntimeDebuggerObject>> get() = _runtimeDebuggerObjects
    val immediateEvaluate: IRdCall<ImmediateEvaluationArg, ImmediateEvaluationResult> get() = _immediateEvaluate
    val disabledToInvokeMethods: IMutableViewableSet<String> get() = _disabledToInvokeMethods
    val crashDuringEvaluation: ISource<CrashDuringEvaluationArg> get() = _crashDuringEvaluation
    // Also the serving side, like notifyDisabledBreakpointHit and fileExists; a handler must be
    // set here for the remote request to receive an answer.
    val askForActions: IRdEndpoint<AskForActionsArg, AskForActionsResult> get() = _askForActions
    val getFilesSequencePoints: IRdCall<GetFilesSequencePointsArg, List<SequencePointsAndFilePair>> get() = _getFilesSequencePoints
    val modules: IMutableViewableList<Module> get() = _modules
    val ignoreBreakpointsOnOtherThreads: IOptProperty<Boolean> get() = _ignoreBreakpointsOnOtherThreads
    // IAsyncSignal matches the async flag set on this signal in the first init block.
    val setEnableStepperLogger: IAsyncSignal<Boolean> get() = _setEnableStepperLogger
    // A plain IProperty rather than optional: it always has a value, and null stands for no
    // extension.
    val mixedModeSessionExtension: IProperty<MixedModeSessionExtension?> get() = _mixedModeSessionExtension
    //initializer
    init {
        // optimizeNested is set only on the members listed here, whose values are treated as plain
        // data, so the framework skips binding any nested reactive content inside them;
        // breakpoints, modules and the mixed-mode extension are left without it.
        _initialized.optimizeNested = true
        _targetConnectionStatus.optimizeNested = true
        _prioritizedItemsMap.optimizeNested = true
        _initializedDebugConnection.optimizeNested = true
        _pid.optimizeNested = true
        _ignoreMissingSourceLocations.optimizeNested = true
        _hotReloadState.optimizeNested = true
        _roslynPort.optimizeNested = true
        _runtimeDebuggerObjects.optimizeNested = true
        _disabledToInvokeMethods.optimizeNested = true
        _ignoreBreakpointsOnOtherThreads.optimizeNested = true
        // These three members are marked async, unlike the rest, so they are not tied to the
        // protocol's scheduler thread when used.
        _notifyDisabledBreakpointHit.async = true
        _getFilesSequencePoints.async = true
        _setEnableStepperLogger.async = true
    }
    
    // Registers members under stable names; binding the model to a protocol walks this list and
    // binds each child, deriving its identity from the parent and this name, so renaming an entry
    // breaks matching with the remote side.
    init {
        // sessionProperties is bindable and registered, while startInfo is not, since it is plain
        // data carried only by write and read.
        bindableChildren.add("sessionProperties" to sessionProperties)
        bindableChildren.add("initialized" to _initialized)
        bindableChildren.add("targetReady" to _targetReady)
        bindableChildren.add("targetConnectionStatus" to _targetConnectionStatus)
        bindableChildren.add("breakpoints" to _breakpoints)
        bindableChildren.add("prioritizedItemsMap" to _prioritizedItemsMap)
        bindableChildren.add("initializedDebugConnection" to _initializedDebugConnection)
        bindableChildren.add("targetDebug" to _targetDebug)
        bindableChildren.add("targetOutput" to _targetOutput)
        bindableChildren.add("debuggerOutput" to _debuggerOutput)
        bindableChildren.add("showNotification" to _showNotification)
        bindableChildren.add("pid" to _pid)
        bindableChildren.add("ignoreMissingSourceLocations" to _ignoreMissingSourceLocations)
        bindableChildren.add("notifyDisabledBreakpointHit" to _notifyDisabledBreakpointHit)
        bindableChildren.add("fileExists" to _fileExists)
        bindableChildren.add("hotReloadState" to _hotReloadState)
        bindableChildren.add("startDebuggerEncSession" to _startDebuggerEncSession)
        bindableChildren.add("roslynPort" to _roslynPort)
        bindableChildren.add("runtimeDebuggerObjects" to _runtimeDebuggerObjects)
        bindableChildren.add("immediateEvaluate" to _immediateEvaluate)
        bindableChildren.add("disabledToInvokeMethods" to _disabledToInvokeMethods)
        bindableChildren.add("crashDuringEvaluation" to _crashDuringEvaluation)
        bindableChildren.add("askForActions" to _askForActions)
        bindableChildren.add("getFilesSequencePoints" to _getFilesSequencePoints)
        bindableChildren.add("modules" to _modules)
        bindableChildren.add("ignoreBreakpointsOnOtherThreads" to _ignoreBreakpointsOnOtherThreads)
        bindableChildren.add("setEnableStepperLogger" to _setEnableStepperLogger)
        bindableChildren.add("mixedModeSessionExtension" to _mixedModeSessionExtension)
    }
    //secondary constructor
    constructor(
        startInfo: DebuggerStartInfoBase
    ) : this(
        startInfo,
        SessionProperties(),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(DebuggerSessionInfo),
        RdOptionalProperty(AbstractPolymorphic(TargetConnectionStatusBase)),
        RdMap(BreakpointId, AbstractPolymorphic(BreakpointModel)),
        RdMap(FrameworkMarshallers.String, PrioritizedItemInfoModel),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(OutputMessageWithSubject),
        RdSignal(OutputMessageWithSubject),
        RdSignal(OutputMessageWithSubject),
        RdSignal(ShowNotification),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdCall(BreakpointId, FrameworkMarshallers.Void),
        RdCall(FrameworkMarshallers.String, FrameworkMarshallers.Bool),
        RdOptionalProperty(HotReloadState.marshaller),
        RdCall(FrameworkMarshallers.Void, DebuggerEncSession),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(__RuntimeDebuggerObjectListSerializer),
        RdCall(ImmediateEvaluationArg, ImmediateEvaluationResult),
        RdSet(FrameworkMarshallers.String),
        RdSignal(CrashDuringEvaluationArg),
        RdCall(AbstractPolymorphic(AskForActionsArg), AbstractPolymorphic(AskForActionsResult)),
        RdCall(GetFilesSequencePointsArg, __SequencePointsAndFilePairListSerializer),
        RdList(Module),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(FrameworkMarshallers.Bool),
        RdProperty<MixedModeSessionExtension?>(null, __MixedModeSessionExtensionNullableSerializer),
        RdProperty<SuspendContextModelBase?>(null, __SuspendContextModelBaseNullableSerializer),
        RdSignal(AbstractPolymorphic(DebuggerActionModelBase))
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints every member, including both inherited ones, as name = value on its own indented
        // line inside parentheses; the order here is only for reading and need not match the wire
        // order.
        printer.println("DotNetDebuggerSessionModel (")
        printer.indent {
            print("startInfo = "); startInfo.print(printer); println()
            print("sessionProperties = "); sessionProperties.print(printer); println()
            print("initialized = "); _initialized.print(printer); println()
            print("targetReady = "); _targetReady.print(printer); println()
            print("targetConnectionStatus = "); _targetConnectionStatus.print(printer); println()
            print("breakpoints = "); _breakpoints.print(printer); println()
            print("prioritizedItemsMap = "); _prioritizedItemsMap.print(printer); println()
            print("initializedDebugConnection = "); _initializedDebugConnection.print(printer); println()
            print("targetDebug = "); _targetDebug.print(printer); println()
            print("targetOutput = "); _targetOutput.print(printer); println()
            print("debuggerOutput = "); _debuggerOutput.print(printer); println()
            print("showNotification = "); _showNotification.print(printer); println()
            print("pid = "); _pid.print(printer); println()
            print("ignoreMissingSourceLocations = "); _ignoreMissingSourceLocations.print(printer); println()
            print("notifyDisabledBreakpointHit = "); _notifyDisabledBreakpointHit.print(printer); println()
            print("fileExists = "); _fileExists.print(printer); println()
            print("hotReloadState = "); _hotReloadState.print(printer); println()
            print("startDebuggerEncSession = "); _startDebuggerEncSession.print(printer); println()
            print("roslynPort = "); _roslynPort.print(printer); println()
            print("runtimeDebuggerObjects = "); _runtimeDebuggerObjects.print(printer); println()
            print("immediateEvaluate = "); _immediateEvaluate.print(printer); println()
            print("disabledToInvokeMethods = "); _disabledToInvokeMethods.print(printer); println()
            print("crashDuringEvaluation = "); _crashDuringEvaluation.print(printer); println()
            print("askForActions = "); _askForActions.print(printer); println()
            print("getFilesSequencePoints = "); _getFilesSequencePoints.print(printer); println()
            print("modules = "); _modules.print(printer); println()
            print("ignoreBreakpointsOnOtherThreads = "); _ignoreBreakpointsOnOtherThreads.print(printer); println()
            print("setEnableStepperLogger = "); _setEnableStepperLogger.print(printer); println()
            print("mixedModeSessionExtension = "); _mixedModeSessionExtension.print(printer); println()
            // Inherited members are printed last, after this class's own, even though write emits
            // them first.
            print("suspendContext = "); _suspendContext.print(printer); println()
            print("debuggerAction = "); _debuggerAction.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DotNetDebuggerSessionModel   {
        // Builds a fresh, unbound copy through the private constructor with each reactive member
        // deep-cloned. startInfo is passed as the same reference, not cloned, and no withId is
        // applied, so the copy does not carry the original's RdId.
        return DotNetDebuggerSessionModel(
            startInfo,
            sessionProperties.deepClonePolymorphic(),
            _initialized.deepClonePolymorphic(),
            _targetReady.deepClonePolymorphic(),
            _targetConnectionStatus.deepClonePolymorphic(),
            _breakpoints.deepClonePolymorphic(),
            _prioritizedItemsMap.deepClonePolymorphic(),
            _initializedDebugConnection.deepClonePolymorphic(),
            _targetDebug.deepClonePolymorphic(),
            _targetOutput.deepClonePolymorphic(),
            _debuggerOutput.deepClonePolymorphic(),
            _showNotification.deepClonePolymorphic(),
            _pid.deepClonePolymorphic(),
            _ignoreMissingSourceLocations.deepClonePolymorphic(),
            _notifyDisabledBreakpointHit.deepClonePolymorphic(),
            _fileExists.deepClonePolymorphic(),
            _hotReloadState.deepClonePolymorphic(),
            _startDebuggerEncSession.deepClonePolymorphic(),
            _roslynPort.deepClonePolymorphic(),
            _runtimeDebuggerObjects.deepClonePolymorphic(),
            _immediateEvaluate.deepClonePolymorphic(),
            _disabledToInvokeMethods.deepClonePolymorphic(),
            _crashDuringEvaluation.deepClonePolymorphic(),
            _askForActions.deepClonePolymorphic(),
            _getFilesSequencePoints.deepClonePolymorphic(),
            _modules.deepClonePolymorphic(),
            _ignoreBreakpointsOnOtherThreads.deepClonePolymorphic(),
            _setEnableStepperLogger.deepClonePolymorphic(),
            _mixedModeSessionExtension.deepClonePolymorphic(),
            _suspendContext.deepClonePolymorphic(),
            _debuggerAction.deepClonePolymorphic()
        )
    }
}
