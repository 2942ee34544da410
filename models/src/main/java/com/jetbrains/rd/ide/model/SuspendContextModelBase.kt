/*
 * Abstract bindable model of a suspend context: an optional active execution stack and an async
 * remote call that returns a list of stacks. The companion reads subtypes this side cannot
 * recognize. It takes the id and the known fields, then keeps every remaining byte of the object
 * in a SuspendContextModelBase_Unknown, so the data survives being written out again. The init
 * block registers both members as bindable children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readNullable

abstract class SuspendContextModelBase (
    val activeStack: ExecutionStackModelBase?,
    protected val _computeStacks: RdCall<Unit, List<ExecutionStackModelBase>>
) : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<SuspendContextModelBase> {
        /**
         * The list marshaller for polymorphic stacks, which serves as the response serializer of
         * the computeStacks call.
         */
        private val __ExecutionStackModelBaseListSerializer = list(AbstractPolymorphic(ExecutionStackModelBase)) 
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SuspendContextModelBase  {
            // The start position is recorded so the count of leftover bytes can be worked out from
            // the declared size.
            val objectStartPosition = buffer.position
            @Suppress("LocalVariableName")
            val _id = RdId.read(buffer)
            val activeStack = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, ExecutionStackModelBase) }
            
            val _computeStacks = RdCall.read(ctx, buffer, FrameworkMarshallers.Void, __ExecutionStackModelBaseListSerializer)
            // Example: start 100, size 40, and position 130 after the known fields, so 10 raw
            // bytes are kept.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position).apply { buffer.readByteArrayRaw(this) }
            // withId gives the new instance the id read at the start of the object.
            return SuspendContextModelBase_Unknown(activeStack, _computeStacks, unknownId, unknownBytes).withId(_id)
        }
        
        
    }
    //fields
    val computeStacks get() = _computeStacks
    //initializer
    init {
        // Marks the call as async before it is registered as a child.
        _computeStacks.async = true
        
        // Registering under names lets binding reach both the active stack and the call.
        bindableChildren.add("activeStack" to activeStack)
        bindableChildren.add("computeStacks" to _computeStacks)
    }
}
