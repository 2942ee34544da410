package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RadTestFramework {
    ;

    companion object : IMarshaller<RadTestFramework> {
        /**
         * Shared by read and write to keep the encoding symmetric.
         */
        val marshaller: UniversalMarshaller<RadTestFramework> = FrameworkMarshallers.enum<RadTestFramework>()

        override val _type: KClass<RadTestFramework> = RadTestFramework::class
        /**
         * The same value on every access.
         */
        override val id: RdId get() = RdId(-6168941102712457414L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadTestFramework = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadTestFramework) = marshaller.write(ctx, buffer, value)
    }
}
