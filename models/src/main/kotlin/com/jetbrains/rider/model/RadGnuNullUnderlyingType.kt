package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RadGnuNullUnderlyingType {
    ;

    companion object : IMarshaller<RadGnuNullUnderlyingType> {
        /**
         * Single shared marshaller for read and write, so both use one encoding.
         */
        val marshaller: UniversalMarshaller<RadGnuNullUnderlyingType> = FrameworkMarshallers.enum<RadGnuNullUnderlyingType>()

        override val _type: KClass<RadGnuNullUnderlyingType> = RadGnuNullUnderlyingType::class
        /**
         * Recreated on each access with the same value every time.
         */
        override val id: RdId get() = RdId(4860362281101660762L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadGnuNullUnderlyingType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadGnuNullUnderlyingType) = marshaller.write(ctx, buffer, value)
    }
}
