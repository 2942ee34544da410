package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can exist to be written.
 */
enum class RdEntityFrameworkLogLevel {
    ;

    companion object : IMarshaller<RdEntityFrameworkLogLevel> {
        /**
         * Both read and write delegate here, so the encoding is the framework's enum encoding.
         */
        val marshaller: UniversalMarshaller<RdEntityFrameworkLogLevel> = FrameworkMarshallers.enum<RdEntityFrameworkLogLevel>()

        override val _type: KClass<RdEntityFrameworkLogLevel> = RdEntityFrameworkLogLevel::class
        /**
         * Identifies this type to the serializer; both sides must agree on the value.
         */
        override val id: RdId get() = RdId(6970360691156320806L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEntityFrameworkLogLevel = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEntityFrameworkLogLevel) = marshaller.write(ctx, buffer, value)
    }
}
