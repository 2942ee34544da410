/*
 * Describes one debugger stack frame as an rd protocol entity. It holds plain values about the
 * frame's method, type, module and kind, plus remote endpoints for fetching the source position,
 * running DFA, receiving DFA results and asking for loop iteration info. The companion marshaller
 * reads and writes a frame in a fixed field order: the rd id first, then the inherited source
 * position, locals call and evaluate call, then the frame's own fields. Instances come either from
 * the public constructor, which makes fresh endpoints, or from read and deepClone through the
 * private constructor, which take endpoints handed in. The init block registers the endpoints and
 * extensions as named bindable children.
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
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.EvaluateArgBase
import com.jetbrains.rd.ide.model.SourcePositionBase
import com.jetbrains.rd.ide.model.StackFrameModelBase
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValueModelBase
import com.jetbrains.rd.ide.model.ValuePresentationPart
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes every endpoint ready-made. It is called only by read and
 * deepClone, so endpoints taken from the buffer or cloned from another frame are used as given in
 * the new object.
 */
class StackFrameProxy private constructor(
    val id: Int,
    val moduleId: ModuleId?,
    val methodName: String,
    val methodToken: Int,
    val typeName: String,
    val namespaceName: String,
    val moduleName: String,
    val isAsync: Boolean,
    val isCompletedAsync: Boolean,
    val isIterator: Boolean,
    val isExceptionTrace: Boolean,
    val frameOrigin: StackFrameOriginModel,
    val lineBreakpointId: BreakpointId?,
    val frameKind: FrameKind,
    val canRefresh: Boolean,
    val extraValuePresentation: List<ValuePresentationPart>?,
    val hasLazySourcePosition: Boolean,
    val extensions: List<StackFrameExtension>,
    private val _getSourcePosition: RdCall<Unit, SourcePositionProxy>,
    private val _doDFA: RdCall<DoDFAArg, Unit>,
    private val _dfaResults: RdSignal<DoDFAResultItem?>,
    private val _getDFALoopIterationInfo: RdCall<GetLoopIterationInfoArg, GetDFALoopIterationInfoResultItem>,
    sourcePosition: SourcePositionBase?,
    _computeLocals: RdCall<Unit, List<ValueEntityModelBase>>,
    _evaluateExpression: RdCall<EvaluateArgBase, ValueModelBase>
) : StackFrameModelBase(
    sourcePosition,
    _computeLocals,
    _evaluateExpression
)
{
    /**
     * Serializer for the whole frame. The buffer carries no field names, so read must consume
     * fields in exactly the order write emits them. Adding a field means inserting it at the same
     * position in both methods.
     */
    companion object : IMarshaller<StackFrameProxy> {
        override val _type: KClass<StackFrameProxy> = StackFrameProxy::class
        /**
         * Fixed type id for this marshaller, returned on every access, so every frame is tagged
         * with the same id.
         */
        override val id: RdId get() = RdId(-5785177069742501610L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StackFrameProxy  {
            // The entity's own rd id comes first. It is reattached with withId after construction,
            // so the frame keeps the id the writer gave it.
            val _id = RdId.read(buffer)
            // Inherited fields follow the id. sourcePosition is nullable and polymorphic, so its
            // concrete subtype is resolved through ctx.serializers.
            val sourcePosition = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, SourcePositionBase.Companion) as SourcePositionBase }
            // The locals call's result is a list of polymorphic entities, read with the shared
            // list serializer defined at the bottom of the companion.
            val _computeLocals = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __ValueEntityModelBaseListSerializer)
            val _evaluateExpression = RdCall.read(ctx, buffer, AbstractPolymorphic(EvaluateArgBase), AbstractPolymorphic(ValueModelBase))
            // The frame's own plain values start here, in constructor order.
            val id = buffer.readInt()
            val moduleId = buffer.readNullable { ModuleId.read(ctx, buffer) }
            val methodName = buffer.readString()
            val methodToken = buffer.readInt()
            val typeName = buffer.readString()
            val namespaceName = buffer.readString()
            val moduleName = buffer.readString()
            val isAsync = buffer.readBool()
            val isCompletedAsync = buffer.readBool()
            val isIterator = buffer.readBool()
            val isExceptionTrace = buffer.readBool()
            // Enums are read with readEnum to pair with writeEnum in write, so both enum types
            // must match on the reading and writing sides.
            val frameOrigin = buffer.readEnum<StackFrameOriginModel>()
            val lineBreakpointId = buffer.readNullable { BreakpointId.read(ctx, buffer) }
            val frameKind = buffer.readEnum<FrameKind>()
            val canRefresh = buffer.readBool()
            // A null list and an empty list stay distinct here. A nullable marker is read first,
            // and the list with its items is read only when that marker says a value is present.
            val extraValuePresentation = buffer.readNullable { buffer.readList { ValuePresentationPart.read(ctx, buffer) } }
            val hasLazySourcePosition = buffer.readBool()
            // Each extension is read polymorphically, so every concrete StackFrameExtension
            // subtype it meets must be known to ctx.serializers.
            val extensions = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, StackFrameExtension.Companion) as StackFrameExtension }
            // The frame-specific endpoints come last, in the same order as the private
            // constructor's endpoint parameters.
            val _getSourcePosition = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, SourcePositionProxy)
            val _doDFA = RdCall.read(ctx, buffer, DoDFAArg, FrameworkMarshallers.Void)
            // The signal's values use the nullable serializer, so a null result item can travel as
            // well as a real one.
            val _dfaResults = RdSignal.read(ctx, buffer, __DoDFAResultItemNullableSerializer)
            val _getDFALoopIterationInfo = RdCall.read(ctx, buffer, GetLoopIterationInfoArg, GetDFALoopIterationInfoResultItem)
            // Arguments are positional, and the base-class values go last here even though they
            // were read first. A swap between two same-typed neighbours, such as two Strings or
            // two Booleans, would still compile.
            return StackFrameProxy(
                id, moduleId, methodName, methodToken, typeName, namespaceName, moduleName, isAsync, isCompletedAsync,
                isIterator, isExceptionTrace, frameOrigin, lineBreakpointId, frameKind, canRefresh, extraValuePresentation,
                hasLazySourcePosition, extensions, _getSourcePosition, _doDFA, _dfaResults, _getDFALoopIterationInfo,
                sourcePosition, _computeLocals, _evaluateExpression
            ).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StackFrameProxy)  {
            // Mirrors read step by step: rd id, the three inherited members, the frame's own
            // values, then the four endpoints.
            value.rdid.write(buffer)
            buffer.writeNullable(value.sourcePosition) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeLocals)
            RdCall.write(ctx, buffer, value._evaluateExpression)
            // Own values follow in the same order as read; for example, methodName is written
            // before methodToken, so read takes the string first and the int second.
            buffer.writeInt(value.id)
            buffer.writeNullable(value.moduleId) { ModuleId.write(ctx, buffer, it) }
            buffer.writeString(value.methodName)
            buffer.writeInt(value.methodToken)
            buffer.writeString(value.typeName)
            buffer.writeString(value.namespaceName)
            buffer.writeString(value.moduleName)
            buffer.writeBool(value.isAsync)
            buffer.writeBool(value.isCompletedAsync)
            buffer.writeBool(value.isIterator)
            buffer.writeBool(value.isExceptionTrace)
            buffer.writeEnum(value.frameOrigin)
            buffer.writeNullable(value.lineBreakpointId) { BreakpointId.write(ctx, buffer, it) }
            buffer.writeEnum(value.frameKind)
            buffer.writeBool(value.canRefresh)
            buffer.writeNullable(value.extraValuePresentation) { buffer.writeList(it) { v -> ValuePresentationPart.write(ctx, buffer, v) } }
            buffer.writeBool(value.hasLazySourcePosition)
            // Extensions are written polymorphically, so read can restore each concrete subtype.
            buffer.writeList(value.extensions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdCall.write(ctx, buffer, value._getSourcePosition)
            RdCall.write(ctx, buffer, value._doDFA)
            RdSignal.write(ctx, buffer, value._dfaResults)
            RdCall.write(ctx, buffer, value._getDFALoopIterationInfo)
        }
        
        /**
         * Built once in the companion and shared by read and the public constructor, so every
         * frame uses the same serializer object for DFA results.
         */
        private val __DoDFAResultItemNullableSerializer = DoDFAResultItem.nullable()
        
        /**
         * Shared list serializer for the locals call, used both when reading and when building
         * fresh endpoints.
         */
        private val __ValueEntityModelBaseListSerializer = AbstractPolymorphic(ValueEntityModelBase).list()
    }
    
    init {
        // Set in init so it holds for every instance, whichever constructor created it, including
        // copies made by deepClone.
        _getSourcePosition.async = true
        // Each child is added under a name so that binding the frame binds these members too. The
        // two inherited calls are not added in this block.
        bindableChildren.add("extensions" to extensions)
        bindableChildren.add("getSourcePosition" to _getSourcePosition)
        bindableChildren.add("doDFA" to _doDFA)
        bindableChildren.add("dfaResults" to _dfaResults)
        bindableChildren.add("getDFALoopIterationInfo" to _getDFALoopIterationInfo)
    }
    
    /**
     * Public entry point. Callers supply only plain values and the source position, and all six
     * endpoints are created fresh and unbound. A frame built here has no remote side until it is
     * bound.
     */
    constructor(
        id: Int,
        moduleId: ModuleId?,
        methodName: String,
        methodToken: Int,
        typeName: String,
        namespaceName: String,
        moduleName: String,
        isAsync: Boolean,
        isCompletedAsync: Boolean,
        isIterator: Boolean,
        isExceptionTrace: Boolean,
        frameOrigin: StackFrameOriginModel,
        lineBreakpointId: BreakpointId?,
        frameKind: FrameKind,
        canRefresh: Boolean,
        extraValuePresentation: List<ValuePresentationPart>?,
        hasLazySourcePosition: Boolean,
        extensions: List<StackFrameExtension>,
        sourcePosition: SourcePositionBase?
    ) : this(
        id,
        moduleId,
        methodName,
        methodToken,
        typeName,
        namespaceName,
        moduleName,
        isAsync,
        isCompletedAsync,
        isIterator,
        isExceptionTrace,
        frameOrigin,
        lineBreakpointId,
        frameKind,
        canRefresh,
        extraValuePresentation,
        hasLazySourcePosition,
        extensions,
        RdCall<Unit, SourcePositionProxy>(FrameworkMarshallers.Void, SourcePositionProxy),
        RdCall<DoDFAArg, Unit>(DoDFAArg, FrameworkMarshallers.Void),
        RdSignal<DoDFAResultItem?>(__DoDFAResultItemNullableSerializer),
        RdCall<GetLoopIterationInfoArg, GetDFALoopIterationInfoResultItem>(GetLoopIterationInfoArg, GetDFALoopIterationInfoResultItem),
        sourcePosition,
        RdCall<Unit, List<ValueEntityModelBase>>(FrameworkMarshallers.Void, __ValueEntityModelBaseListSerializer),
        RdCall<EvaluateArgBase, ValueModelBase>(AbstractPolymorphic(EvaluateArgBase), AbstractPolymorphic(ValueModelBase))
    )
    
    /**
     * Prints every value and endpoint for debugging. The inherited members appear last, unlike the
     * wire order, so this output does not show serialization order.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("StackFrameProxy (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("moduleId = "); moduleId.print(printer); println()
            print("methodName = "); methodName.print(printer); println()
            print("methodToken = "); methodToken.print(printer); println()
            print("typeName = "); typeName.print(printer); println()
            print("namespaceName = "); namespaceName.print(printer); println()
            print("moduleName = "); moduleName.print(printer); println()
            print("isAsync = "); isAsync.print(printer); println()
            print("isCompletedAsync = "); isCompletedAsync.print(printer); println()
            print("isIterator = "); isIterator.print(printer); println()
            print("isExceptionTrace = "); isExceptionTrace.print(printer); println()
            print("frameOrigin = "); frameOrigin.print(printer); println()
            print("lineBreakpointId = "); lineBreakpointId.print(printer); println()
            print("frameKind = "); frameKind.print(printer); println()
            print("canRefresh = "); canRefresh.print(printer); println()
            print("extraValuePresentation = "); extraValuePresentation.print(printer); println()
            print("hasLazySourcePosition = "); hasLazySourcePosition.print(printer); println()
            print("extensions = "); extensions.print(printer); println()
            print("getSourcePosition = "); _getSourcePosition.print(printer); println()
            print("doDFA = "); _doDFA.print(printer); println()
            print("dfaResults = "); _dfaResults.print(printer); println()
            print("getDFALoopIterationInfo = "); _getDFALoopIterationInfo.print(printer); println()
            print("sourcePosition = "); sourcePosition.print(printer); println()
            print("computeLocals = "); _computeLocals.print(printer); println()
            print("evaluateExpression = "); _evaluateExpression.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Makes a copy whose extensions and endpoints are each cloned polymorphically. The other
     * values, including sourcePosition, lineBreakpointId and extraValuePresentation, are passed to
     * the new frame as they stand. No rd id is set on the copy here.
     */
    override fun deepClone(): StackFrameProxy  {
        return StackFrameProxy(
            id,
            moduleId,
            methodName,
            methodToken,
            typeName,
            namespaceName,
            moduleName,
            isAsync,
            isCompletedAsync,
            isIterator,
            isExceptionTrace,
            frameOrigin,
            lineBreakpointId,
            frameKind,
            canRefresh,
            extraValuePresentation,
            hasLazySourcePosition,
            extensions.deepClonePolymorphic(),
            _getSourcePosition.deepClonePolymorphic(),
            _doDFA.deepClonePolymorphic(),
            _dfaResults.deepClonePolymorphic(),
            _getDFALoopIterationInfo.deepClonePolymorphic(),
            sourcePosition,
            _computeLocals.deepClonePolymorphic(),
            _evaluateExpression.deepClonePolymorphic()
        )
    }
    
    /**
     * The public views expose endpoints only through interfaces, so callers can start calls or
     * observe results but cannot replace the underlying objects.
     */
    val getSourcePosition: IRdCall<Unit, SourcePositionProxy> get() = _getSourcePosition
    val doDFA: IRdCall<DoDFAArg, Unit> get() = _doDFA
    /**
     * Exposed as ISource, so users can subscribe to DFA results but not fire them through this
     * property.
     */
    val dfaResults: ISource<DoDFAResultItem?> get() = _dfaResults
    val getDFALoopIterationInfo: IRdCall<GetLoopIterationInfoArg, GetDFALoopIterationInfoResultItem> get() = _getDFALoopIterationInfo
}
