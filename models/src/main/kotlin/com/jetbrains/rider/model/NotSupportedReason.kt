package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no instance can be created, and write can never be called with a real
 * value.
 */
enum class NotSupportedReason {
    ;

    companion object : IMarshaller<NotSupportedReason> {
        val marshaller: UniversalMarshaller<NotSupportedReason> = FrameworkMarshallers.enum<NotSupportedReason>()

        override val _type: KClass<NotSupportedReason> = NotSupportedReason::class
        override val id: RdId get() = RdId(-40325259951143870L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotSupportedReason = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotSupportedReason) = marshaller.write(ctx, buffer, value)
    }
}
