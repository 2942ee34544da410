/*
 * Carries a line breakpoint's settings across an rd protocol connection. These are its breakpoint
 * elements, whether it lies in a solution file, a thread id to stop on and a list of extra data
 * models, on top of the common breakpoint fields held by BreakpointModel. The companion marshaller
 * writes and reads the value as one flat sequence, with the base fields first and the
 * line-specific fields after. The read path rebuilds the object through the private constructor,
 * so the reactive property and signal come from the stream. The public constructor builds new
 * values locally, deepClone copies the reactive parts, and print renders every field as indented
 * text.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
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
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes the shouldNotifyHitWhenDisabled property and the statusChanged
 * signal ready-made, which lets read hand over the instances it deserialized. All other base-class
 * values are passed unchanged to BreakpointModel.
 */
class LineBreakpointModel private constructor(
    val breakpointElements: List<BreakpointElement>,
    val isSolutionFile: Boolean,
    val threadIdToStop: Long,
    val additionalDataModel: List<BreakpointAdditionalDataModel>,
    id: BreakpointId,
    _shouldNotifyHitWhenDisabled: RdOptionalProperty<Boolean>,
    _statusChanged: RdSignal<BreakpointStatus>,
    condition: EvaluationExpressionModel?,
    suspended: Boolean,
    traceExpression: EvaluationExpressionModel?,
    traceBreakpoint: Boolean,
    fullTraceBreakpoint: Boolean,
    hitCount: Int,
    hitCountMode: BreakpointHitCountModeModel
) : BreakpointModel(
    id,
    _shouldNotifyHitWhenDisabled,
    _statusChanged,
    condition,
    suspended,
    traceExpression,
    traceBreakpoint,
    fullTraceBreakpoint,
    hitCount,
    hitCountMode
) {

    /**
     * Registering the list under the name additionalDataModel in bindableChildren makes the rd
     * framework treat its elements as children of this model, so they are bound along with it.
     * breakpointElements is not registered this way.
     */
    init {
        bindableChildren.add("additionalDataModel" to additionalDataModel)
    }

    /**
     * Public entry for building a new breakpoint locally. It creates an optional Boolean property
     * with no value set, marshalled by FrameworkMarshallers.Bool, and a new signal marshalled by
     * the BreakpointStatus companion, then delegates to the private constructor.
     */
    constructor(
        breakpointElements: List<BreakpointElement>,
        isSolutionFile: Boolean,
        threadIdToStop: Long,
        additionalDataModel: List<BreakpointAdditionalDataModel>,
        id: BreakpointId,
        condition: EvaluationExpressionModel?,
        suspended: Boolean,
        traceExpression: EvaluationExpressionModel?,
        traceBreakpoint: Boolean,
        fullTraceBreakpoint: Boolean,
        hitCount: Int,
        hitCountMode: BreakpointHitCountModeModel
    ) : this(
        breakpointElements,
        isSolutionFile,
        threadIdToStop,
        additionalDataModel,
        id,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<BreakpointStatus>(BreakpointStatus),
        condition,
        suspended,
        traceExpression,
        traceBreakpoint,
        fullTraceBreakpoint,
        hitCount,
        hitCountMode
    )

    //companion

    companion object : IMarshaller<LineBreakpointModel> {
        // Fixed identifier for this type in rd serialization. Being a getter, it builds a new RdId
        // with the same value on each access.
        override val id: RdId get() = RdId(7682877961172576273L)

        override val _type: KClass<LineBreakpointModel> = LineBreakpointModel::class

        // Fields are read in exactly the order write emits them: the model's own RdId, then the
        // BreakpointModel fields, then breakpointElements, isSolutionFile, threadIdToStop and the
        // additional data list. Any change to one side must be mirrored in the other, or every
        // later field is misread. Nullable expressions sit behind a presence flag handled by
        // readNullable. Each additional data item is read polymorphically, so its concrete
        // subclass comes from the stream.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineBreakpointModel  {
            val id = RdId.read(buffer)
            val id_ = BreakpointId.read(ctx, buffer)
            val _shouldNotifyHitWhenDisabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _statusChanged = RdSignal.read(ctx, buffer, BreakpointStatus)
            val condition = buffer.readNullable { EvaluationExpressionModel.read(ctx, buffer) }
            val suspended = buffer.readBool()
            val traceExpression = buffer.readNullable { EvaluationExpressionModel.read(ctx, buffer) }
            val traceBreakpoint = buffer.readBool()
            val fullTraceBreakpoint = buffer.readBool()
            val hitCount = buffer.readInt()
            val hitCountMode = buffer.readEnum<BreakpointHitCountModeModel>()
            val breakpointElements = buffer.readList { BreakpointElement.read(ctx, buffer) }
            val isSolutionFile = buffer.readBool()
            val threadIdToStop = buffer.readLong()
            val additionalDataModel = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, BreakpointAdditionalDataModel.Companion) }
            // withId restores the RdId read at the start, so the rebuilt object keeps the identity
            // the sender gave it instead of getting a new one.
            return LineBreakpointModel(breakpointElements, isSolutionFile, threadIdToStop, additionalDataModel, id_, _shouldNotifyHitWhenDisabled, _statusChanged, condition, suspended, traceExpression, traceBreakpoint, fullTraceBreakpoint, hitCount, hitCountMode).withId(id)
        }

        // value.rdid goes first because read takes the RdId before anything else. The additional
        // data list is written with writePolymorphic, so each item carries its own type and the
        // reader can recreate the right subclass.
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineBreakpointModel)  {
            value.rdid.write(buffer)
            BreakpointId.write(ctx, buffer, value.id)
            RdOptionalProperty.write(ctx, buffer, value._shouldNotifyHitWhenDisabled)
            RdSignal.write(ctx, buffer, value._statusChanged)
            buffer.writeNullable(value.condition) { EvaluationExpressionModel.write(ctx, buffer, it) }
            buffer.writeBool(value.suspended)
            buffer.writeNullable(value.traceExpression) { EvaluationExpressionModel.write(ctx, buffer, it) }
            buffer.writeBool(value.traceBreakpoint)
            buffer.writeBool(value.fullTraceBreakpoint)
            buffer.writeInt(value.hitCount)
            buffer.writeEnum(value.hitCountMode)
            buffer.writeList(value.breakpointElements) { v -> BreakpointElement.write(ctx, buffer, v) }
            buffer.writeBool(value.isSolutionFile)
            buffer.writeLong(value.threadIdToStop)
            buffer.writeList(value.additionalDataModel) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }


    }

    /**
     * The additional data list, the optional property and the signal are deep-cloned.
     * breakpointElements, id, condition and traceExpression are passed as the same references,
     * while the primitives and the enum are copied by value. Going through the private constructor
     * makes the clone use the cloned property and signal instead of new empty ones.
     */
    override fun deepClone(): LineBreakpointModel   {
        return LineBreakpointModel(
            breakpointElements,
            isSolutionFile,
            threadIdToStop,
            additionalDataModel.deepClonePolymorphic(),
            id,
            _shouldNotifyHitWhenDisabled.deepClonePolymorphic(),
            _statusChanged.deepClonePolymorphic(),
            condition,
            suspended,
            traceExpression,
            traceBreakpoint,
            fullTraceBreakpoint,
            hitCount,
            hitCountMode
        )
    }

    /**
     * Prints each field on its own indented line in constructor order, listing the property and
     * the signal under their names without the leading underscore.
     */
    override fun print(printer: PrettyPrinter)   {
        printer.println("LineBreakpointModel (")
        printer.indent {
            print("breakpointElements = "); breakpointElements.print(printer); println()
            print("isSolutionFile = "); isSolutionFile.print(printer); println()
            print("threadIdToStop = "); threadIdToStop.print(printer); println()
            print("additionalDataModel = "); additionalDataModel.print(printer); println()
            print("id = "); id.print(printer); println()
            print("shouldNotifyHitWhenDisabled = "); _shouldNotifyHitWhenDisabled.print(printer); println()
            print("statusChanged = "); _statusChanged.print(printer); println()
            print("condition = "); condition.print(printer); println()
            print("suspended = "); suspended.print(printer); println()
            print("traceExpression = "); traceExpression.print(printer); println()
            print("traceBreakpoint = "); traceBreakpoint.print(printer); println()
            print("fullTraceBreakpoint = "); fullTraceBreakpoint.print(printer); println()
            print("hitCount = "); hitCount.print(printer); println()
            print("hitCountMode = "); hitCountMode.print(printer); println()
        }
        printer.print(")")
    }
}
