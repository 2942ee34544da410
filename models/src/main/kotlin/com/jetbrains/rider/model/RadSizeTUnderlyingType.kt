package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RadSizeTUnderlyingType {
    ;

    companion object : IMarshaller<RadSizeTUnderlyingType> {
        /**
         * read and write delegate to this single marshaller, keeping the format symmetric.
         */
        val marshaller: UniversalMarshaller<RadSizeTUnderlyingType> = FrameworkMarshallers.enum<RadSizeTUnderlyingType>()

        override val _type: KClass<RadSizeTUnderlyingType> = RadSizeTUnderlyingType::class
        /**
         * Always this value, constructed anew on each access.
         */
        override val id: RdId get() = RdId(-7127168915173595464L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadSizeTUnderlyingType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadSizeTUnderlyingType) = marshaller.write(ctx, buffer, value)
    }
}
