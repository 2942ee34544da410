package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can exist and write can never be called with
 * one. The type id and marshaller are still defined.
 */
enum class BeToolWindowState {
    ;

    companion object : IMarshaller<BeToolWindowState> {
        val marshaller: UniversalMarshaller<BeToolWindowState> = FrameworkMarshallers.enum<BeToolWindowState>()

        override val _type: KClass<BeToolWindowState> = BeToolWindowState::class
        override val id: RdId get() = RdId(-3341925176481390314L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolWindowState = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolWindowState) = marshaller.write(ctx, buffer, value)
    }
}
