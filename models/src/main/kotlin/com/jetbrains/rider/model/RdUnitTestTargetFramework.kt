package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdUnitTestTargetFramework {
    ;

    companion object : IMarshaller<RdUnitTestTargetFramework> {
        /**
         * Read and write both go through this marshaller, so the two directions stay symmetric.
         */
        val marshaller: UniversalMarshaller<RdUnitTestTargetFramework> = FrameworkMarshallers.enum<RdUnitTestTargetFramework>()

        override val _type: KClass<RdUnitTestTargetFramework> = RdUnitTestTargetFramework::class
        /**
         * The getter creates a new RdId on every access, always with the same value.
         */
        override val id: RdId get() = RdId(-4445640444461776542L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestTargetFramework = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestTargetFramework) = marshaller.write(ctx, buffer, value)
    }
}
