package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdUnitTestBuildPolicy {
    ;

    /**
     * read and write only forward to the framework enum marshaller, which defines the encoding of
     * each constant.
     */
    companion object : IMarshaller<RdUnitTestBuildPolicy> {
        val marshaller: UniversalMarshaller<RdUnitTestBuildPolicy> = FrameworkMarshallers.enum<RdUnitTestBuildPolicy>()

        override val _type: KClass<RdUnitTestBuildPolicy> = RdUnitTestBuildPolicy::class
        /**
         * Rebuilt on every access. The number identifies this enum type when serialized.
         */
        override val id: RdId get() = RdId(-7835338685830939211L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestBuildPolicy = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestBuildPolicy) = marshaller.write(ctx, buffer, value)
    }
}
