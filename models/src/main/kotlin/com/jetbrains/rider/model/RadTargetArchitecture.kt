package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RadTargetArchitecture {
    ;

    companion object : IMarshaller<RadTargetArchitecture> {
        /**
         * One marshaller serves both directions, so encoding and decoding match.
         */
        val marshaller: UniversalMarshaller<RadTargetArchitecture> = FrameworkMarshallers.enum<RadTargetArchitecture>()

        override val _type: KClass<RadTargetArchitecture> = RadTargetArchitecture::class
        /**
         * A fixed value for this type, rebuilt per access.
         */
        override val id: RdId get() = RdId(-5131396572947802986L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadTargetArchitecture = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadTargetArchitecture) = marshaller.write(ctx, buffer, value)
    }
}
