package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can exist.
 */
enum class RdToolWindowAccessLevel {
    ;

    companion object : IMarshaller<RdToolWindowAccessLevel> {
        val marshaller: UniversalMarshaller<RdToolWindowAccessLevel> = FrameworkMarshallers.enum<RdToolWindowAccessLevel>()

        override val _type: KClass<RdToolWindowAccessLevel> = RdToolWindowAccessLevel::class
        /**
         * Fixed type id tied to this marshaller. Both ends must agree on it.
         */
        override val id: RdId get() = RdId(6612880880608796491L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdToolWindowAccessLevel = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdToolWindowAccessLevel) = marshaller.write(ctx, buffer, value)
    }
}
