/*
 * These are the two mouse actions a client can request, a single click or a double click. The
 * companion forwards reading and writing to the framework's enum marshaller under its own type id.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class BeMouseAction {
    CLICK,
    DOUBLE_CLICK;
    
    companion object : IMarshaller<BeMouseAction> {
        /**
         * Every read and write call below delegates to this enum marshaller, so both ends must
         * list the constants in the same order.
         */
        val marshaller = FrameworkMarshallers.enum<BeMouseAction>()
        
        override val _type: KClass<BeMouseAction> = BeMouseAction::class
        override val id: RdId get() = RdId(2042694704122651045)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMouseAction = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMouseAction) = marshaller.write(ctx, buffer, value)
    }
}
