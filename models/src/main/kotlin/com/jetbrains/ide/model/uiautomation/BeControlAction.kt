package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The control events that a BeControlActionListener can react to.
 */
enum class BeControlAction {
    FOCUS_GAINED,
    FOCUS_LOST;

    companion object : IMarshaller<BeControlAction> {
        /**
         * Both read and write delegate to this marshaller, so both sides must declare the same
         * constants.
         */
        val marshaller: UniversalMarshaller<BeControlAction> = FrameworkMarshallers.enum<BeControlAction>()

        override val _type: KClass<BeControlAction> = BeControlAction::class
        override val id: RdId get() = RdId(-207587587931230755L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlAction = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlAction) = marshaller.write(ctx, buffer, value)
    }
}
