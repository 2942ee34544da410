package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Enum with no constants. The semicolon ends the empty entry list so the companion object can
 * follow it.
 */
enum class RoslynCustomSeveritySetting {
    ;

    companion object : IMarshaller<RoslynCustomSeveritySetting> {
        val marshaller: UniversalMarshaller<RoslynCustomSeveritySetting> = FrameworkMarshallers.enum<RoslynCustomSeveritySetting>()

        override val _type: KClass<RoslynCustomSeveritySetting> = RoslynCustomSeveritySetting::class
        /**
         * Tags this type on the wire. Changing it breaks reading on any side that still uses the
         * old value.
         */
        override val id: RdId get() = RdId(-5196406704741864684L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RoslynCustomSeveritySetting = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RoslynCustomSeveritySetting) = marshaller.write(ctx, buffer, value)
    }
}
