/*
 * Abstract base for debugger session models that holds the start descriptor and the reactive
 * members and exposes them through reactive interfaces. Its companion decodes sessions whose
 * concrete type id is unknown: it reads the shared fields, then keeps the rest of the payload as
 * raw bytes in RdUnitTestDebuggerSessionBase_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import kotlin.Unit

abstract class RdUnitTestDebuggerSessionBase (
    val sessionStartDescriptor: RdUnitTestDebuggerSessionStartDescriptorBase,
    protected val _pid: RdOptionalProperty<Int>,
    protected val _terminate: RdSignal<Boolean>,
    protected val _terminated: RdSignal<Unit>,
    protected val _stdout: RdSignal<String?>,
    protected val _stderr: RdSignal<String?>
) : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<RdUnitTestDebuggerSessionBase> {
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * size is the payload length counted from the position where reading starts, and the
         * fields are read in the same order as in the concrete session reader.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdUnitTestDebuggerSessionBase  {
            val position = buffer.position
            val _id = RdId.read(buffer)
            val sessionStartDescriptor = ctx.serializers.readPolymorphic(ctx, buffer, RdUnitTestDebuggerSessionStartDescriptorBase) 
            val _pid = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _terminate = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _terminated = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _stdout = RdSignal.read(ctx, buffer, __StringNullableSerializer)
            val _stderr = RdSignal.read(ctx, buffer, __StringNullableSerializer)
            // The leftover count is the payload end minus the current position. For example,
            // starting at 100 with size 40 and 30 bytes of known fields consumed, 100 + 40 - 130 =
            // 10 bytes are copied.
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdUnitTestDebuggerSessionBase_Unknown(sessionStartDescriptor, _pid, _terminate, _terminated, _stdout, _stderr, unknownId, unknownBytes).withId(_id)
        }
        
        
    }
    //fields
    val pid : IOptProperty<Int> get() = _pid
    /**
     * These accessors, like pid above, return the same instances as the protected fields, typed as
     * the ISignal and IOptProperty interfaces.
     */
    val terminate : ISignal<Boolean> get() = _terminate
    val terminated : ISignal<Unit> get() = _terminated
    val stdout : ISignal<String?> get() = _stdout
    val stderr : ISignal<String?> get() = _stderr
    //initializer
    init {
        // This is set on pid in the first init block, before the next block registers the members
        // as children.
        _pid.optimizeNested = true
    }
    
    init {
        // Each reactive member is registered under its name as a bindable child; the descriptor is
        // not registered here.
        bindableChildren.add("pid" to _pid)
        bindableChildren.add("terminate" to _terminate)
        bindableChildren.add("terminated" to _terminated)
        bindableChildren.add("stdout" to _stdout)
        bindableChildren.add("stderr" to _stderr)
    }
}
