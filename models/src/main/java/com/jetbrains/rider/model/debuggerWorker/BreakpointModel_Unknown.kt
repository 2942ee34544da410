/*
 * Holds a breakpoint of a subtype the reader could not resolve. The shared fields are decoded into
 * the base class, and everything after them stays as raw bytes together with the unresolved type
 * id. The base declaration's readUnknownInstance builds these objects. The companion marshaller
 * refuses to read and only writes: it replays the shared fields in the same order and then the raw
 * tail, so the object can be passed on with its data intact. Pretty printing and deep cloning
 * cover the shared fields. Cloning copies the reactive members and passes every other value
 * through.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * unknownId carries the type id that could not be resolved, and unknownBytes carries the undecoded
 * remainder; write needs both to reproduce the stream.
 */
class BreakpointModel_Unknown(
    id : BreakpointId,
    _shouldNotifyHitWhenDisabled : RdOptionalProperty<Boolean>,
    _statusChanged : RdSignal<BreakpointStatus>,
    condition : EvaluationExpressionModel?,
    suspended : Boolean,
    traceExpression : EvaluationExpressionModel?,
    traceBreakpoint : Boolean,
    fullTraceBreakpoint : Boolean,
    hitCount : Int,
    hitCountMode : BreakpointHitCountModeModel,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BreakpointModel (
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
), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<BreakpointModel_Unknown> {
        override val _type: KClass<BreakpointModel_Unknown> = BreakpointModel_Unknown::class
        override val id: RdId = RdId(-4282380306266768624)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointModel_Unknown  {
            // This signature has no object size, which is needed to separate the known fields from
            // the tail, so it throws; decoding goes through readUnknownInstance instead.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointModel_Unknown) {
            // The instance's own id is written first, matching the RdId.read at the start of
            // readUnknownInstance, which reattaches that id with withId.
            value.rdid.write(buffer)
            BreakpointId.write(ctx, buffer, value.id)
            RdOptionalProperty.write(ctx, buffer, value._shouldNotifyHitWhenDisabled)
            RdSignal.write(ctx, buffer, value._statusChanged)
            // The value is written as a presence flag followed by the expression, the form the
            // reader checks with readBoolean for both condition and traceExpression.
            buffer.writeNullable(value.condition) { EvaluationExpressionModel.write(ctx, buffer, it) }
            buffer.writeBool(value.suspended)
            buffer.writeNullable(value.traceExpression) { EvaluationExpressionModel.write(ctx, buffer, it) }
            buffer.writeBool(value.traceBreakpoint)
            buffer.writeBool(value.fullTraceBreakpoint)
            buffer.writeInt(value.hitCount)
            // The mode is written as its ordinal, so both sides must declare the enum constants in
            // the same order.
            buffer.writeInt(value.hitCountMode.ordinal)
            // The raw tail is written last and carries no length of its own; when read back, its
            // extent comes from the total object size.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //secondary constructor
    private constructor(
        id : BreakpointId,
        condition : EvaluationExpressionModel?,
        suspended : Boolean,
        traceExpression : EvaluationExpressionModel?,
        traceBreakpoint : Boolean,
        fullTraceBreakpoint : Boolean,
        hitCount : Int,
        hitCountMode : BreakpointHitCountModeModel,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        id,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(BreakpointStatus),
        condition,
        suspended,
        traceExpression,
        traceBreakpoint,
        fullTraceBreakpoint,
        hitCount,
        hitCountMode,
        unknownId,
        unknownBytes
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BreakpointModel_Unknown (")
        // Inside this block, print and println go to the printer at one deeper indent; unknownId
        // and unknownBytes are not printed.
        printer.indent {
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
    //deepClone
    override fun deepClone(): BreakpointModel_Unknown   {
        // The property and the signal are cloned with deepClonePolymorphic, so the copy has its
        // own reactive members; the plain values, unknownId and unknownBytes are handed over as
        // they are.
        return BreakpointModel_Unknown(
            id,
            _shouldNotifyHitWhenDisabled.deepClonePolymorphic(),
            _statusChanged.deepClonePolymorphic(),
            condition,
            suspended,
            traceExpression,
            traceBreakpoint,
            fullTraceBreakpoint,
            hitCount,
            hitCountMode,
            unknownId,
            unknownBytes
        )
    }
    
}
