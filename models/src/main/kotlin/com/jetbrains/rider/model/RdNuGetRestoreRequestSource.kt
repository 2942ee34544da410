package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * No constants are declared. The semicolon closes the empty entry list so the companion object may
 * follow.
 */
enum class RdNuGetRestoreRequestSource {
    ;

    companion object : IMarshaller<RdNuGetRestoreRequestSource> {
        /**
         * read and write forward to this marshaller, making it the single source of the value
         * encoding.
         */
        val marshaller: UniversalMarshaller<RdNuGetRestoreRequestSource> = FrameworkMarshallers.enum<RdNuGetRestoreRequestSource>()

        override val _type: KClass<RdNuGetRestoreRequestSource> = RdNuGetRestoreRequestSource::class
        override val id: RdId get() = RdId(-2256937416829891434L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetRestoreRequestSource = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetRestoreRequestSource) = marshaller.write(ctx, buffer, value)
    }
}
