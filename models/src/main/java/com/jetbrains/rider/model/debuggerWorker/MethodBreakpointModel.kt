/*
 * Describes a breakpoint set on a method, named by a CLR type name and a method name, as an rd
 * model built on BreakpointModel. The public constructor creates a fresh optional Boolean property
 * and status signal. The private constructor takes existing ones, so read and deepClone can pass
 * in deserialized or cloned instances. The companion marshaller writes the fields in one fixed
 * order and reads them back in that same order, with the two name strings last even though they
 * come first in the constructors. print renders every field, and deepClone rebuilds the model with
 * copied reactive members.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Used only from inside this class; it takes the reactive property and signal as given instead of
 * creating them.
 */
class MethodBreakpointModel private constructor(
    val clrTypeName: kotlin.String,
    val methodName: kotlin.String,
    id: BreakpointId,
    _shouldNotifyHitWhenDisabled: RdOptionalProperty<kotlin.Boolean>,
    _statusChanged: RdSignal<BreakpointStatus>,
    condition: EvaluationExpressionModel?,
    suspended: kotlin.Boolean,
    traceExpression: EvaluationExpressionModel?,
    traceBreakpoint: kotlin.Boolean,
    fullTraceBreakpoint: kotlin.Boolean,
    hitCount: kotlin.Int,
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
     * Each call builds a new RdOptionalProperty that uses the Bool marshaller and a new RdSignal
     * that uses BreakpointStatus, so two models built through this constructor never share these
     * reactive objects.
     */
    constructor(
        clrTypeName: kotlin.String,
        methodName: kotlin.String,
        id: BreakpointId,
        condition: EvaluationExpressionModel?,
        suspended: kotlin.Boolean,
        traceExpression: EvaluationExpressionModel?,
        traceBreakpoint: kotlin.Boolean,
        fullTraceBreakpoint: kotlin.Boolean,
        hitCount: kotlin.Int,
        hitCountMode: BreakpointHitCountModeModel
    ) : this(
        clrTypeName,
        methodName,
        id,
        RdOptionalProperty<kotlin.Boolean>(FrameworkMarshallers.Bool),
        RdSignal<BreakpointStatus>(BreakpointStatus),
        condition,
        suspended,
        traceExpression,
        traceBreakpoint,
        fullTraceBreakpoint,
        hitCount,
        hitCountMode
    )


    /**
     * Constants and accessors of [MethodBreakpointModel]
     */
    companion object : IMarshaller<MethodBreakpointModel> {
        override val _type: KClass<MethodBreakpointModel> = MethodBreakpointModel::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-5183748610045958076)

        // Reads fields in exactly the order write emits them; the rd id comes first and is
        // reattached with withId, so the rebuilt model carries the identity that was written.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MethodBreakpointModel {
            val _id = RdId.read(buffer)
            val id = BreakpointId.read(ctx, buffer)
            val _shouldNotifyHitWhenDisabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _statusChanged = RdSignal.read(ctx, buffer, BreakpointStatus)
            // Nullable expressions go through readNullable to mirror writeNullable in write; a
            // mismatch here would shift every field read after it.
            val condition = buffer.readNullable { EvaluationExpressionModel.read(ctx, buffer) }
            val suspended = buffer.readBool()
            val traceExpression = buffer.readNullable { EvaluationExpressionModel.read(ctx, buffer) }
            val traceBreakpoint = buffer.readBool()
            val fullTraceBreakpoint = buffer.readBool()
            val hitCount = buffer.readInt()
            val hitCountMode = buffer.readEnum<BreakpointHitCountModeModel>()
            // The names come last, after hitCountMode, to match write, even though both
            // constructors list them first.
            val clrTypeName = buffer.readString()
            val methodName = buffer.readString()
            return MethodBreakpointModel(clrTypeName, methodName, id, _shouldNotifyHitWhenDisabled, _statusChanged, condition, suspended, traceExpression, traceBreakpoint, fullTraceBreakpoint, hitCount, hitCountMode).withId(_id)
        }

        // Emits the sequence read expects; reordering a line here without the same change in read
        // corrupts every field that follows.
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MethodBreakpointModel)  {
            value.rdid.write(buffer)
            BreakpointId.write(ctx, buffer, value.id)
            RdOptionalProperty.write(ctx, buffer, value._shouldNotifyHitWhenDisabled)
            RdSignal.write(ctx, buffer, value._statusChanged)
            // condition and traceExpression are both serialized by EvaluationExpressionModel
            // through the private helpers below.
            buffer.writeNullable(value.condition) { buffer.writeCondition(ctx, it) }
            buffer.writeBool(value.suspended)
            buffer.writeNullable(value.traceExpression) { buffer.writeTraceExpression(ctx, it) }
            buffer.writeBool(value.traceBreakpoint)
            buffer.writeBool(value.fullTraceBreakpoint)
            buffer.writeInt(value.hitCount)
            buffer.writeEnum(value.hitCountMode)
            buffer.writeString(value.clrTypeName)
            buffer.writeString(value.methodName)
        }


        // Both helpers only forward to EvaluationExpressionModel.write, with the extended buffer
        // passed as the target.
        private fun AbstractBuffer.writeCondition(ctx: SerializationCtx, value: EvaluationExpressionModel)  {
            EvaluationExpressionModel.write(ctx, this, value)
        }
        private fun AbstractBuffer.writeTraceExpression(ctx: SerializationCtx, value: EvaluationExpressionModel)  {
            EvaluationExpressionModel.write(ctx, this, value)
        }

    }
    /**
     * The header and each field line end with a newline inside the indented block, but the closing
     * parenthesis does not, so a caller can continue on the same line.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("MethodBreakpointModel (")
        printer.indent {
            print("clrTypeName = "); clrTypeName.print(printer); println()
            print("methodName = "); methodName.print(printer); println()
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
    /**
     * Names, id, expressions, flags, count and mode are passed as they are; only the reactive
     * property and signal are copied through deepClonePolymorphic.
     */
    override fun deepClone(): MethodBreakpointModel   {
        return MethodBreakpointModel(
            clrTypeName,
            methodName,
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
}
