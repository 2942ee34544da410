/*
 * Abstract model of a breakpoint that pairs two reactive members, an optional boolean property and
 * a status signal, with plain settings such as condition, trace options and hit count. The
 * companion decodes a serialized instance of a subtype it does not recognize. It reads the shared
 * fields in a fixed order and keeps whatever bytes remain in a BreakpointModel_Unknown. Both
 * reactive members are registered by name as bindable children when the object is built.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISource

abstract class BreakpointModel (
    val id : BreakpointId,
    protected val _shouldNotifyHitWhenDisabled : RdOptionalProperty<Boolean>,
    protected val _statusChanged : RdSignal<BreakpointStatus>,
    val condition : EvaluationExpressionModel?,
    val suspended : Boolean,
    val traceExpression : EvaluationExpressionModel?,
    val traceBreakpoint : Boolean,
    val fullTraceBreakpoint : Boolean,
    val hitCount : Int,
    val hitCountMode : BreakpointHitCountModeModel
) : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<BreakpointModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BreakpointModel {
            // The start offset is saved so that the size of the unread tail can be worked out once
            // every known field has been read.
            val objectStartPosition = buffer.position
            // This read order must match BreakpointModel_Unknown.write field for field; if it
            // drifts, every later value is read from the wrong bytes.
            val id_read = RdId.read(buffer)
            val id_result = BreakpointId.read(ctx, buffer)
            val _shouldNotifyHitWhenDisabled_read = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _statusChanged_read = RdSignal.read(ctx, buffer, BreakpointStatus)
            // A leading boolean marks whether a condition is present; false gives null and reads
            // no expression.
            val condition_read = if (buffer.readBoolean()) EvaluationExpressionModel.read(ctx, buffer) else null
            val suspended_read = buffer.readBool()
            val traceExpression_read = if (buffer.readBoolean()) EvaluationExpressionModel.read(ctx, buffer) else null
            val traceBreakpoint_read = buffer.readBool()
            val fullTraceBreakpoint_read = buffer.readBool()
            val hitCount_read = buffer.readInt()
            val hitCountMode_read = buffer.readEnum<BreakpointHitCountModeModel>()
            // Holds the bytes the known fields did not use; for example, start 100, size 60 and
            // position 140 after the fields give a 20-byte array, which is kept as is.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BreakpointModel_Unknown(id_result, _shouldNotifyHitWhenDisabled_read, _statusChanged_read, condition_read, suspended_read, traceExpression_read, traceBreakpoint_read, fullTraceBreakpoint_read, hitCount_read, hitCountMode_read, unknownId, unknownBytes).withId(id_read) as BreakpointModel
        }
        
        
    }
    //fields
    val shouldNotifyHitWhenDisabled : IOptProperty<Boolean> get() = _shouldNotifyHitWhenDisabled
    /**
     * The signal is exposed only as ISource, so outside code can subscribe to it but cannot fire
     * it.
     */
    val statusChanged : ISource<BreakpointStatus> get() = _statusChanged
    //initializer
    init {
        _shouldNotifyHitWhenDisabled.optimizeNested = true
    }
    
    init {
        // Registering both members under names attaches them to this model's binding.
        bindableChildren.add("shouldNotifyHitWhenDisabled" to _shouldNotifyHitWhenDisabled)
        bindableChildren.add("statusChanged" to _statusChanged)
    }
    
}
