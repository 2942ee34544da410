package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no DefaultProfileType value ever exists to be written.
 */
enum class DefaultProfileType {
    ;

    companion object : IMarshaller<DefaultProfileType> {
        /**
         * read and write both go through this one shared enum marshaller; id gives the fixed RdId
         * for the type.
         */
        val marshaller: UniversalMarshaller<DefaultProfileType> = FrameworkMarshallers.enum<DefaultProfileType>()

        override val _type: KClass<DefaultProfileType> = DefaultProfileType::class
        override val id: RdId get() = RdId(-2156836288903356795L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DefaultProfileType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DefaultProfileType) = marshaller.write(ctx, buffer, value)
    }
}
