package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * No constants are listed. The semicolon ends the empty entry list so the companion object can be
 * declared.
 */
enum class RdNuGetNotificationLevel {
    ;

    companion object : IMarshaller<RdNuGetNotificationLevel> {
        /**
         * All reads and writes go through this marshaller, which decides the wire form of a value.
         */
        val marshaller: UniversalMarshaller<RdNuGetNotificationLevel> = FrameworkMarshallers.enum<RdNuGetNotificationLevel>()

        override val _type: KClass<RdNuGetNotificationLevel> = RdNuGetNotificationLevel::class
        override val id: RdId get() = RdId(7947468247155963551L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetNotificationLevel = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetNotificationLevel) = marshaller.write(ctx, buffer, value)
    }
}
