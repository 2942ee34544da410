package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no entries. The semicolon still has to close the empty entry list before the companion
 * object.
 */
enum class RdNuGetNotificationContext {
    ;

    companion object : IMarshaller<RdNuGetNotificationContext> {
        /**
         * read and write route through this marshaller, so values are encoded exactly as it
         * defines.
         */
        val marshaller: UniversalMarshaller<RdNuGetNotificationContext> = FrameworkMarshallers.enum<RdNuGetNotificationContext>()

        override val _type: KClass<RdNuGetNotificationContext> = RdNuGetNotificationContext::class
        override val id: RdId get() = RdId(564938993418417674L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetNotificationContext = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetNotificationContext) = marshaller.write(ctx, buffer, value)
    }
}
