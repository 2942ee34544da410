package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RadCoroutineMode {
    ;

    companion object : IMarshaller<RadCoroutineMode> {
        /**
         * read and write share this marshaller, so encoding stays symmetric.
         */
        val marshaller: UniversalMarshaller<RadCoroutineMode> = FrameworkMarshallers.enum<RadCoroutineMode>()

        override val _type: KClass<RadCoroutineMode> = RadCoroutineMode::class
        /**
         * Always this one value, constructed anew on each access.
         */
        override val id: RdId get() = RdId(-859291262810592695L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadCoroutineMode = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadCoroutineMode) = marshaller.write(ctx, buffer, value)
    }
}
