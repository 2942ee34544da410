package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdUnitTestPlatformMonoPreference {
    ;

    companion object : IMarshaller<RdUnitTestPlatformMonoPreference> {
        /**
         * A single marshaller serves both read and write, so the two directions stay symmetric.
         */
        val marshaller: UniversalMarshaller<RdUnitTestPlatformMonoPreference> = FrameworkMarshallers.enum<RdUnitTestPlatformMonoPreference>()

        override val _type: KClass<RdUnitTestPlatformMonoPreference> = RdUnitTestPlatformMonoPreference::class
        /**
         * The getter builds a new RdId on each access, always with the same value.
         */
        override val id: RdId get() = RdId(2980437068667742172L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestPlatformMonoPreference = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestPlatformMonoPreference) = marshaller.write(ctx, buffer, value)
    }
}
