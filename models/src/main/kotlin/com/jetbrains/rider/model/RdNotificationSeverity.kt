package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants. The lone semicolon closes the empty entry list so the companion object
 * can follow.
 */
enum class RdNotificationSeverity {
    ;

    companion object : IMarshaller<RdNotificationSeverity> {
        /**
         * read and write hand off to this marshaller, which alone fixes how values appear in the
         * buffer.
         */
        val marshaller: UniversalMarshaller<RdNotificationSeverity> = FrameworkMarshallers.enum<RdNotificationSeverity>()

        override val _type: KClass<RdNotificationSeverity> = RdNotificationSeverity::class
        override val id: RdId get() = RdId(-1927247056828063779L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNotificationSeverity = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNotificationSeverity) = marshaller.write(ctx, buffer, value)
    }
}
