package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Has no constants. The semicolon marks the end of the empty entry list ahead of the companion.
 */
enum class RdNuGetNotificationMode {
    ;

    companion object : IMarshaller<RdNuGetNotificationMode> {
        /**
         * read and write defer to this marshaller, so it alone sets how a value is written and
         * read.
         */
        val marshaller: UniversalMarshaller<RdNuGetNotificationMode> = FrameworkMarshallers.enum<RdNuGetNotificationMode>()

        override val _type: KClass<RdNuGetNotificationMode> = RdNuGetNotificationMode::class
        override val id: RdId get() = RdId(-933742577427804376L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetNotificationMode = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetNotificationMode) = marshaller.write(ctx, buffer, value)
    }
}
