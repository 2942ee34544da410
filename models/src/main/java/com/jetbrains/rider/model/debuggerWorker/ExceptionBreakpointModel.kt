/*
 * Defines the wire form, pretty-printing and deep copy of an exception breakpoint, which adds an
 * exception name and five break flags to the common BreakpointModel fields. The companion
 * marshaller writes the base fields first, then the exception-specific ones, and read consumes
 * them in exactly that order before rebuilding the object through the private constructor. The two
 * reactive members, the optional property and the status signal, are serialized with their own rd
 * marshallers and are cloned rather than shared by deepClone. The public secondary constructor
 * creates fresh reactive members, so only read and deepClone supply existing ones.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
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
 * The private constructor accepts already-built reactive members so that read and deepClone can
 * supply deserialized or cloned instances; callers outside the class go through the secondary
 * constructor, which always creates new, empty ones.
 */
class ExceptionBreakpointModel private constructor(
    val exception: String,
    val breakIfThrownInUserCode: Boolean,
    val breakIfThrownInExternalCode: Boolean,
    val breakIfHandledByUserCode: Boolean,
    val breakIfHandledByOtherCode: Boolean,
    val breakIfUnhandled: Boolean,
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
) : BreakpointModel(id, _shouldNotifyHitWhenDisabled, _statusChanged, condition, suspended, traceExpression, traceBreakpoint, fullTraceBreakpoint, hitCount, hitCountMode) {
    //companion
    
    companion object : IMarshaller<ExceptionBreakpointModel> {
        /**
         * Reports the concrete class this marshaller handles, letting the framework match it to
         * values of this type.
         */
        override val _type: KClass<ExceptionBreakpointModel> = ExceptionBreakpointModel::class
        
        /**
         * The read order must match write field for field, because the buffer carries no names or
         * tags; swapping any two reads would shift every later value.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExceptionBreakpointModel  {
            // The entity id is read before anything else and attached only after construction by
            // withId, so it is not a constructor argument.
            val id = RdId.read(buffer)
            // The deserialized BreakpointId is passed into the block as it and becomes the id
            // argument of the constructor.
            return BreakpointId.read(ctx, buffer).let {
                val _shouldNotifyHitWhenDisabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
                val _statusChanged = RdSignal.read(ctx, buffer, BreakpointStatus)
                // A nullable model is stored as a presence flag followed by the value, so a false
                // flag yields null here without touching the buffer further, mirroring
                // writeNullable on the write side.
                val condition = if (buffer.readBoolean()) EvaluationExpressionModel.read(ctx, buffer) else null
                val suspended = buffer.readBool()
                val traceExpression = if (buffer.readBoolean()) EvaluationExpressionModel.read(ctx, buffer) else null
                val traceBreakpoint = buffer.readBool()
                val fullTraceBreakpoint = buffer.readBool()
                val hitCount = buffer.readInt()
                val hitCountMode = buffer.readEnum<BreakpointHitCountModeModel>()
                // The exception-specific fields come after all base-class fields in the stream,
                // matching the order of write.
                val exception = buffer.readString()
                val breakIfThrownInUserCode = buffer.readBool()
                val breakIfThrownInExternalCode = buffer.readBool()
                val breakIfHandledByUserCode = buffer.readBool()
                val breakIfHandledByOtherCode = buffer.readBool()
                val breakIfUnhandled = buffer.readBool()
                // The arguments follow the private constructor's order, with the exception fields
                // first, even though they were read last.
                ExceptionBreakpointModel(exception,breakIfThrownInUserCode,breakIfThrownInExternalCode,breakIfHandledByUserCode,breakIfHandledByOtherCode,breakIfUnhandled,it,_shouldNotifyHitWhenDisabled,_statusChanged,condition,suspended,traceExpression,traceBreakpoint,fullTraceBreakpoint,hitCount,hitCountMode)
            }.withId(id) as ExceptionBreakpointModel 
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExceptionBreakpointModel)  {
            // Writes the entity id first, because read consumes it before everything else.
            value.rdid.write(buffer)
            BreakpointId.write(ctx, buffer, value.id)
            RdOptionalProperty.write(ctx, buffer, value._shouldNotifyHitWhenDisabled)
            RdSignal.write(ctx, buffer, value._statusChanged)
            // For a null condition, only a false presence flag is written; otherwise a true flag
            // is followed by the serialized expression.
            buffer.writeNullable(value.condition) { EvaluationExpressionModel.write(ctx, buffer, it) }
            buffer.writeBool(value.suspended)
            buffer.writeNullable(value.traceExpression) { EvaluationExpressionModel.write(ctx, buffer, it) }
            buffer.writeBool(value.traceBreakpoint)
            buffer.writeBool(value.fullTraceBreakpoint)
            // The hit count goes out as a plain Int with no range check, and read restores it as
            // is, so values such as 0 or negative survive the round trip unchanged.
            buffer.writeInt(value.hitCount)
            buffer.writeEnum(value.hitCountMode)
            // The exception name is written only after hitCountMode, which keeps the base-class
            // block contiguous for read.
            buffer.writeString(value.exception)
            buffer.writeBool(value.breakIfThrownInUserCode)
            buffer.writeBool(value.breakIfThrownInExternalCode)
            buffer.writeBool(value.breakIfHandledByUserCode)
            buffer.writeBool(value.breakIfHandledByOtherCode)
            buffer.writeBool(value.breakIfUnhandled)
        }
        
        /**
         * Returns the fixed type identifier used by this marshaller, building a new RdId from the
         * same constant on each access.
         */
        override val id : RdId get() = RdId(7310866113387319452)
        
    }
    //secondary constructor
    constructor(exception: String,breakIfThrownInUserCode: Boolean,breakIfThrownInExternalCode: Boolean,breakIfHandledByUserCode: Boolean,breakIfHandledByOtherCode: Boolean,breakIfUnhandled: Boolean,id: BreakpointId,condition: EvaluationExpressionModel?,suspended: Boolean,traceExpression: EvaluationExpressionModel?,traceBreakpoint: Boolean,fullTraceBreakpoint: Boolean,hitCount: Int,hitCountMode: BreakpointHitCountModeModel) : this(exception,breakIfThrownInUserCode,breakIfThrownInExternalCode,breakIfHandledByUserCode,breakIfHandledByOtherCode,breakIfUnhandled,id,RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),RdSignal<BreakpointStatus>(BreakpointStatus), condition, suspended, traceExpression, traceBreakpoint, fullTraceBreakpoint, hitCount, hitCountMode)
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints each field on its own indented line as name = value, closing with a parenthesis
        // that stays on the last line.
        printer.println("ExceptionBreakpointModel (")
        printer.indent {
            print("exception = "); exception.print(printer); println()
            print("breakIfThrownInUserCode = "); breakIfThrownInUserCode.print(printer); println()
            print("breakIfThrownInExternalCode = "); breakIfThrownInExternalCode.print(printer); println()
            print("breakIfHandledByUserCode = "); breakIfHandledByUserCode.print(printer); println()
            print("breakIfHandledByOtherCode = "); breakIfHandledByOtherCode.print(printer); println()
            print("breakIfUnhandled = "); breakIfUnhandled.print(printer); println()
            print("id = "); id.print(printer); println()
            // The reactive members are printed through their own print methods, under names
            // without the leading underscore.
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
    override fun deepClone(): ExceptionBreakpointModel   {
        // Only the optional property and the signal are deep-cloned; the id, the condition and
        // trace expressions, and the plain values are passed to the copy as the same references.
        return ExceptionBreakpointModel(
            exception,
            breakIfThrownInUserCode,
            breakIfThrownInExternalCode,
            breakIfHandledByUserCode,
            breakIfHandledByOtherCode,
            breakIfUnhandled,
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
