/*
 * Models a debugger suspend context that is exchanged between processes over the rd protocol. It
 * carries a few values describing why execution stopped, plus a set of remote calls and one
 * optional property that the peer answers or updates. The companion marshaller writes the id, then
 * the inherited active stack and stack-computing call, then the class's own fields in a fixed
 * order. `read` consumes them in exactly that order and restores the id with `withId`. The public
 * secondary constructor builds fresh endpoints from the same cached serializers, and the init
 * blocks register those endpoints as named bindable children.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.ExecutionStackModelBase
import com.jetbrains.rd.ide.model.SuspendContextModelBase
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private, so instances come from only two places: `read`, which reuses
 * endpoints decoded from the buffer, or the secondary constructor, which creates new unbound ones.
 */
@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class ExecutionContextProxy private constructor(
    val breakpoint: BreakpointId?,
    val exception: ExceptionModel?,
    val dataBreakpoint: DataBreakpointModel?,
    val type: ExecutionContextType,
    val stepperLog: String?,
    private val _getClassInstances: RdCall<GetClassInstancesArg, List<ValueEntityModelBase>>,
    private val _refreshValue: RdCall<RefreshValueArg, ObjectProxy>,
    private val _refreshStackFrame: RdCall<RefreshStackFrameArg, StackFrameProxy>,
    private val _activeThread: RdOptionalProperty<Long>,
    private val _getDelegateMethodSymbolsInfo: RdCall<Int, GetDelegateMethodSourceDataResult?>,
    private val _dumpValueIfCanImprovePresentation: RdCall<DumpValueArg, DumpValueResultBase>,
    private val _getSmartStepIntoInfo: RdCall<Unit, SmartStepIntoInfoProxy?>,
    private val _fetchMemoryView: RdCall<Unit, FetchMemoryViewResult>,
    private val _isDebugInfoMatchesSources: RdCall<String, Boolean?>,
    private val _getTimeSinceLastPause: RdCall<Unit, Double?>,
    private val _fetchTasksView: RdCall<FetchTasksViewRequest, FetchTasksViewResult>,
    val mixedModeExtension: MixedModeExtension?,
    activeStack: ExecutionStackModelBase?,
    _computeStacks: RdCall<Unit, List<ExecutionStackModelBase>>
) : SuspendContextModelBase(
    activeStack,
    _computeStacks
) {
    
    companion object : IMarshaller<ExecutionContextProxy> {
        /**
         * This Kotlin class is the one this marshaller handles; it is paired with the type id
         * below.
         */
        override val _type: KClass<ExecutionContextProxy> = ExecutionContextProxy::class
        
        /**
         * A fixed type id that both ends must share, so that a polymorphic reader can pick this
         * marshaller for an incoming value.
         */
        override val id: RdId get() = RdId(-4696116495139111196)
        /**
         * The serializers are built once here and shared by `read` and the secondary constructor.
         * This keeps the encoding of each call's argument and result identical no matter how the
         * instance was created.
         */
        private val __ValueEntityModelBaseListSerializer = AbstractPolymorphic(ValueEntityModelBase).list()
        private val __GetDelegateMethodSourceDataResultNullableSerializer = GetDelegateMethodSourceDataResult.nullable()
        private val __SmartStepIntoInfoProxyNullableSerializer = SmartStepIntoInfoProxy.nullable()
        /**
         * The nullable wrappers write a presence flag before the value, so a null answer stays
         * distinct from false or 0.0.
         */
        private val __BoolNullableSerializer = FrameworkMarshallers.Bool.nullable()
        private val __DoubleNullableSerializer = FrameworkMarshallers.Double.nullable()
        private val __ExecutionStackModelBaseListSerializer = AbstractPolymorphic(ExecutionStackModelBase).list()
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExecutionContextProxy {
            // The id is read first because `write` emits `rdid` before anything else.
            val _id = RdId.read(buffer)
            // `activeStack` and `_computeStacks` come first on the wire even though they are the
            // last constructor arguments. `readPolymorphic` reads a type tag, chooses the matching
            // subclass marshaller, and the result is then cast to the base type.
            val activeStack: ExecutionStackModelBase? = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, ExecutionStackModelBase) as ExecutionStackModelBase }
            val _computeStacks = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __ExecutionStackModelBaseListSerializer)
            val breakpoint: BreakpointId? = buffer.readNullable { BreakpointId.read(ctx, buffer) }
            val exception: ExceptionModel? = buffer.readNullable { ExceptionModel.read(ctx, buffer) }
            val dataBreakpoint: DataBreakpointModel? = buffer.readNullable { DataBreakpointModel.read(ctx, buffer) }
            // `readEnum` reads the ordinal that `write` stores with `writeInt(type.ordinal)`. An
            // ordinal of 2, for example, becomes the third constant of `ExecutionContextType`, so
            // reordering the constants on only one side changes the meaning.
            val type = buffer.readEnum<ExecutionContextType>()
            val stepperLog: String? = buffer.readNullable { buffer.readString() }
            val _getClassInstances = RdCall.read(ctx, buffer, GetClassInstancesArg, __ValueEntityModelBaseListSerializer)
            val _refreshValue = RdCall.read(ctx, buffer, RefreshValueArg, ObjectProxy)
            val _refreshStackFrame = RdCall.read(ctx, buffer, RefreshStackFrameArg, StackFrameProxy)
            // The active thread arrives as an optional Long property, which may hold no value yet.
            val _activeThread = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Long)
            val _getDelegateMethodSymbolsInfo = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, __GetDelegateMethodSourceDataResultNullableSerializer)
            // `DumpValueResultBase` is wrapped in `AbstractPolymorphic` so the subclass of each
            // answer is kept across the wire.
            val _dumpValueIfCanImprovePresentation = RdCall.read(ctx, buffer, DumpValueArg, AbstractPolymorphic(DumpValueResultBase))
            val _getSmartStepIntoInfo = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __SmartStepIntoInfoProxyNullableSerializer)
            val _fetchMemoryView = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, FetchMemoryViewResult)
            val _isDebugInfoMatchesSources = RdCall.read(ctx, buffer, FrameworkMarshallers.String, __BoolNullableSerializer)
            val _getTimeSinceLastPause = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __DoubleNullableSerializer)
            // `FetchTasksViewResult` answers are also decoded polymorphically, while
            // `FetchTasksViewRequest` uses its own marshaller directly.
            val _fetchTasksView = RdCall.read(ctx, buffer, FetchTasksViewRequest, AbstractPolymorphic(FetchTasksViewResult))
            // `mixedModeExtension` is the last field. A new field must go at the same position in
            // both `read` and `write`, or every later field will be decoded from the wrong bytes.
            val mixedModeExtension: MixedModeExtension? = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, MixedModeExtension) as MixedModeExtension }
            // The read values are passed in constructor order, not wire order. `withId` then gives
            // the rebuilt object the id that the sender wrote.
            return ExecutionContextProxy(breakpoint, exception, dataBreakpoint, type, stepperLog, _getClassInstances, _refreshValue, _refreshStackFrame, _activeThread, _getDelegateMethodSymbolsInfo, _dumpValueIfCanImprovePresentation, _getSmartStepIntoInfo, _fetchMemoryView, _isDebugInfoMatchesSources, _getTimeSinceLastPause, _fetchTasksView, mixedModeExtension, activeStack, _computeStacks).withId(_id) as ExecutionContextProxy
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExecutionContextProxy) {
            // The id written here is what `read` passes to `withId`, so both ends refer to the
            // same entity.
            value.rdid.write(buffer)
            // `writeNullable` writes a presence flag and calls the lambda only for a non-null
            // value, which matches `readNullable` in `read`.
            buffer.writeNullable(value.activeStack) { subjectValue ->
                writeActiveStack(ctx, buffer, subjectValue)
            }
            RdCall.write(ctx, buffer, value._computeStacks)
            buffer.writeNullable(value.breakpoint) { subjectValue ->
                writeBreakpoint(ctx, buffer, subjectValue)
            }
            buffer.writeNullable(value.exception) { subjectValue ->
                writeException(ctx, buffer, subjectValue)
            }
            buffer.writeNullable(value.dataBreakpoint) { subjectValue ->
                writeDataBreakpoint(ctx, buffer, subjectValue)
            }
            // The enum is stored as its ordinal Int. It is not stored by name.
            buffer.writeInt(value.type.ordinal)
            buffer.writeNullable(value.stepperLog) { subjectValue ->
                writeStepperLog(buffer, subjectValue)
            }
            // These call endpoints follow the same order as in `read`. Swapping any two lines here
            // without swapping them in `read` would mismatch their serializers.
            RdCall.write(ctx, buffer, value._getClassInstances)
            RdCall.write(ctx, buffer, value._refreshValue)
            RdCall.write(ctx, buffer, value._refreshStackFrame)
            // The optional property is written between the calls, at the same position where
            // `read` expects it.
            RdOptionalProperty.write(ctx, buffer, value._activeThread)
            RdCall.write(ctx, buffer, value._getDelegateMethodSymbolsInfo)
            RdCall.write(ctx, buffer, value._dumpValueIfCanImprovePresentation)
            RdCall.write(ctx, buffer, value._getSmartStepIntoInfo)
            RdCall.write(ctx, buffer, value._fetchMemoryView)
            RdCall.write(ctx, buffer, value._isDebugInfoMatchesSources)
            RdCall.write(ctx, buffer, value._getTimeSinceLastPause)
            RdCall.write(ctx, buffer, value._fetchTasksView)
            // The mixed-mode extension is written last and polymorphically, through
            // `writeMixedModeExtension`.
            buffer.writeNullable(value.mixedModeExtension) { subjectValue ->
                writeMixedModeExtension(ctx, buffer, subjectValue)
            }
        }
        
        
        /**
         * `writePolymorphic` writes the runtime type's id ahead of its data. This is the
         * counterpart of `readPolymorphic` when `activeStack` is read.
         */
        private fun writeActiveStack(ctx: SerializationCtx, buffer: AbstractBuffer, subjectValue: ExecutionStackModelBase) {
            ctx.serializers.writePolymorphic(ctx, buffer, subjectValue)
        }
        
        
        /**
         * This helper delegates to `BreakpointId`'s own marshaller. No type tag is written,
         * because the reader calls `BreakpointId.read` directly.
         */
        private fun writeBreakpoint(ctx: SerializationCtx, buffer: AbstractBuffer, subjectValue: BreakpointId) {
            BreakpointId.write(ctx, buffer, subjectValue)
        }
        
        
        private fun writeException(ctx: SerializationCtx, buffer: AbstractBuffer, subjectValue: ExceptionModel) {
            ExceptionModel.write(ctx, buffer, subjectValue)
        }
        
        
        private fun writeDataBreakpoint(ctx: SerializationCtx, buffer: AbstractBuffer, subjectValue: DataBreakpointModel) {
            DataBreakpointModel.write(ctx, buffer, subjectValue)
        }
        
        
        /**
         * A non-null stepper log is written as a plain string. The presence flag has already been
         * written by `writeNullable`.
         */
        private fun writeStepperLog(buffer: AbstractBuffer, subjectValue: String) {
            buffer.writeString(subjectValue)
        }
        
        
        private fun writeMixedModeExtension(ctx: SerializationCtx, buffer: AbstractBuffer, subjectValue: MixedModeExtension) {
            ctx.serializers.writePolymorphic(ctx, buffer, subjectValue)
        }
        
    }
    //fields
    val getClassInstances: IRdCall<GetClassInstancesArg, List<ValueEntityModelBase>> get() = _getClassInstances
    // The public accessors expose only the `IRdCall` and `IOptProperty` interfaces. Callers can
    // start or handle calls, but cannot replace the underlying endpoints.
    val refreshValue: IRdCall<RefreshValueArg, ObjectProxy> get() = _refreshValue
    val refreshStackFrame: IRdCall<RefreshStackFrameArg, StackFrameProxy> get() = _refreshStackFrame
    // `activeThread` is optional, so it may have no value until one side sets it.
    val activeThread: IOptProperty<Long> get() = _activeThread
    // This call takes an Int argument, and its result may be null.
    val getDelegateMethodSymbolsInfo: IRdCall<Int, GetDelegateMethodSourceDataResult?> get() = _getDelegateMethodSymbolsInfo
    val dumpValueIfCanImprovePresentation: IRdCall<DumpValueArg, DumpValueResultBase> get() = _dumpValueIfCanImprovePresentation
    // This call takes no argument (`Void` on the wire) and may answer null.
    val getSmartStepIntoInfo: IRdCall<Unit, SmartStepIntoInfoProxy?> get() = _getSmartStepIntoInfo
    val fetchMemoryView: IRdCall<Unit, FetchMemoryViewResult> get() = _fetchMemoryView
    // This call takes a String. Its Boolean result is nullable, so it can answer true, false or
    // null.
    val isDebugInfoMatchesSources: IRdCall<String, Boolean?> get() = _isDebugInfoMatchesSources
    // This call takes no argument and returns a nullable Double.
    val getTimeSinceLastPause: IRdCall<Unit, Double?> get() = _getTimeSinceLastPause
    val fetchTasksView: IRdCall<FetchTasksViewRequest, FetchTasksViewResult> get() = _fetchTasksView
    //init
    init {
        // Init blocks run on both construction paths, so these flags are set before any binding
        // happens.
        _activeThread.optimizeNested = true
        // Only `refreshStackFrame` and `fetchTasksView` are marked async. Every other call keeps
        // the framework's default.
        _refreshStackFrame.async = true
        _fetchTasksView.async = true
    }
    
    init {
        // Each endpoint is registered under a string name. The names here match the property names
        // used in `print`.
        bindableChildren.add("getClassInstances" to _getClassInstances)
        bindableChildren.add("refreshValue" to _refreshValue)
        bindableChildren.add("refreshStackFrame" to _refreshStackFrame)
        bindableChildren.add("activeThread" to _activeThread)
        bindableChildren.add("getDelegateMethodSymbolsInfo" to _getDelegateMethodSymbolsInfo)
        bindableChildren.add("dumpValueIfCanImprovePresentation" to _dumpValueIfCanImprovePresentation)
        bindableChildren.add("getSmartStepIntoInfo" to _getSmartStepIntoInfo)
        bindableChildren.add("fetchMemoryView" to _fetchMemoryView)
        bindableChildren.add("isDebugInfoMatchesSources" to _isDebugInfoMatchesSources)
        bindableChildren.add("getTimeSinceLastPause" to _getTimeSinceLastPause)
        bindableChildren.add("fetchTasksView" to _fetchTasksView)
        // `mixedModeExtension` is registered even when it is null.
        bindableChildren.add("mixedModeExtension" to mixedModeExtension)
    }
    
    //secondary constructor
    constructor(
        breakpoint: BreakpointId?,
        exception: ExceptionModel?,
        dataBreakpoint: DataBreakpointModel?,
        type: ExecutionContextType,
        stepperLog: String?,
        mixedModeExtension: MixedModeExtension?,
        activeStack: ExecutionStackModelBase?
    ) : this(
        breakpoint,
        exception,
        dataBreakpoint,
        type,
        stepperLog,
        RdCall<GetClassInstancesArg, List<ValueEntityModelBase>>(GetClassInstancesArg, __ValueEntityModelBaseListSerializer),
        RdCall<RefreshValueArg, ObjectProxy>(RefreshValueArg, ObjectProxy),
        RdCall<RefreshStackFrameArg, StackFrameProxy>(RefreshStackFrameArg, StackFrameProxy),
        RdOptionalProperty<Long>(FrameworkMarshallers.Long),
        RdCall<Int, GetDelegateMethodSourceDataResult?>(FrameworkMarshallers.Int, __GetDelegateMethodSourceDataResultNullableSerializer),
        RdCall<DumpValueArg, DumpValueResultBase>(DumpValueArg, AbstractPolymorphic(DumpValueResultBase)),
        RdCall<Unit, SmartStepIntoInfoProxy?>(FrameworkMarshallers.Void, __SmartStepIntoInfoProxyNullableSerializer),
        RdCall<Unit, FetchMemoryViewResult>(FrameworkMarshallers.Void, FetchMemoryViewResult),
        RdCall<String, Boolean?>(FrameworkMarshallers.String, __BoolNullableSerializer),
        RdCall<Unit, Double?>(FrameworkMarshallers.Void, __DoubleNullableSerializer),
        RdCall<FetchTasksViewRequest, FetchTasksViewResult>(FetchTasksViewRequest, AbstractPolymorphic(FetchTasksViewResult)),
        mixedModeExtension,
        activeStack,
        RdCall<Unit, List<ExecutionStackModelBase>>(FrameworkMarshallers.Void, __ExecutionStackModelBaseListSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output lists the subclass fields first and the inherited ones last, which is the
        // reverse of the wire order used by `write`.
        printer.println("ExecutionContextProxy (")
        printer.indent {
            print("breakpoint = "); breakpoint.print(printer); println()
            print("exception = "); exception.print(printer); println()
            print("dataBreakpoint = "); dataBreakpoint.print(printer); println()
            print("type = "); type.print(printer); println()
            print("stepperLog = "); stepperLog.print(printer); println()
            // The endpoints print through their own `print` methods, not through their results.
            print("getClassInstances = "); _getClassInstances.print(printer); println()
            print("refreshValue = "); _refreshValue.print(printer); println()
            print("refreshStackFrame = "); _refreshStackFrame.print(printer); println()
            print("activeThread = "); _activeThread.print(printer); println()
            print("getDelegateMethodSymbolsInfo = "); _getDelegateMethodSymbolsInfo.print(printer); println()
            print("dumpValueIfCanImprovePresentation = "); _dumpValueIfCanImprovePresentation.print(printer); println()
            print("getSmartStepIntoInfo = "); _getSmartStepIntoInfo.print(printer); println()
            print("fetchMemoryView = "); _fetchMemoryView.print(printer); println()
            print("isDebugInfoMatchesSources = "); _isDebugInfoMatchesSources.print(printer); println()
            print("getTimeSinceLastPause = "); _getTimeSinceLastPause.print(printer); println()
            print("fetchTasksView = "); _fetchTasksView.print(printer); println()
            print("mixedModeExtension = "); mixedModeExtension.print(printer); println()
            // `activeStack` and `computeStacks` come from the base class. They are printed last,
            // although they are serialized right after the id.
            print("activeStack = "); activeStack.print(printer); println()
            print("computeStacks = "); _computeStacks.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller controls what
        // follows.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ExecutionContextProxy   {
        // `breakpoint`, `exception`, `dataBreakpoint`, `type` and `stepperLog` are passed by
        // reference, so the clone shares those objects. The endpoints, `mixedModeExtension` and
        // `activeStack` are deep-cloned instead. Unlike `read`, this path does not call `withId`,
        // so it does not copy the source's id.
        return ExecutionContextProxy(
            breakpoint,
            exception,
            dataBreakpoint,
            type,
            stepperLog,
            _getClassInstances.deepClonePolymorphic(),
            _refreshValue.deepClonePolymorphic(),
            _refreshStackFrame.deepClonePolymorphic(),
            _activeThread.deepClonePolymorphic(),
            _getDelegateMethodSymbolsInfo.deepClonePolymorphic(),
            _dumpValueIfCanImprovePresentation.deepClonePolymorphic(),
            _getSmartStepIntoInfo.deepClonePolymorphic(),
            _fetchMemoryView.deepClonePolymorphic(),
            _isDebugInfoMatchesSources.deepClonePolymorphic(),
            _getTimeSinceLastPause.deepClonePolymorphic(),
            _fetchTasksView.deepClonePolymorphic(),
            mixedModeExtension.deepClonePolymorphic(),
            activeStack.deepClonePolymorphic(),
            _computeStacks.deepClonePolymorphic()
        )
    }
}
