package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ProfilerAiActivityType {
    ;

    companion object : IMarshaller<ProfilerAiActivityType> {
        /**
         * read and write both go through this one marshaller, so the two sides decode values the
         * same way they encode them.
         */
        val marshaller: UniversalMarshaller<ProfilerAiActivityType> = FrameworkMarshallers.enum<ProfilerAiActivityType>()

        override val _type: KClass<ProfilerAiActivityType> = ProfilerAiActivityType::class
        /**
         * Always the same value for this type.
         */
        override val id: RdId get() = RdId(3186103237994917117L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProfilerAiActivityType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProfilerAiActivityType) = marshaller.write(ctx, buffer, value)
    }
}
