package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdUnitTestPlatformType {
    ;

    companion object : IMarshaller<RdUnitTestPlatformType> {
        /**
         * Both read and write delegate to this one marshaller, keeping the two directions
         * symmetric.
         */
        val marshaller: UniversalMarshaller<RdUnitTestPlatformType> = FrameworkMarshallers.enum<RdUnitTestPlatformType>()

        override val _type: KClass<RdUnitTestPlatformType> = RdUnitTestPlatformType::class
        /**
         * The getter returns a new RdId with the same value on every access.
         */
        override val id: RdId get() = RdId(-2739688891793041288L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestPlatformType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestPlatformType) = marshaller.write(ctx, buffer, value)
    }
}
