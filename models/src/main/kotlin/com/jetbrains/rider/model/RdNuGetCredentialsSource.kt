package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Lists no constants. The semicolon is required before members when the entry list is empty.
 */
enum class RdNuGetCredentialsSource {
    ;

    companion object : IMarshaller<RdNuGetCredentialsSource> {
        /**
         * Both read and write delegate here, so this marshaller alone determines the encoding of a
         * value.
         */
        val marshaller: UniversalMarshaller<RdNuGetCredentialsSource> = FrameworkMarshallers.enum<RdNuGetCredentialsSource>()

        override val _type: KClass<RdNuGetCredentialsSource> = RdNuGetCredentialsSource::class
        override val id: RdId get() = RdId(-2222744812994378883L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetCredentialsSource = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetCredentialsSource) = marshaller.write(ctx, buffer, value)
    }
}
