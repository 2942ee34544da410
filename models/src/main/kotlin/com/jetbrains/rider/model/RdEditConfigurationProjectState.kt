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
enum class RdEditConfigurationProjectState {
    ;

    companion object : IMarshaller<RdEditConfigurationProjectState> {
        /**
         * Both read and write go through this marshaller, so the encoding is the framework's enum
         * encoding.
         */
        val marshaller: UniversalMarshaller<RdEditConfigurationProjectState> = FrameworkMarshallers.enum<RdEditConfigurationProjectState>()

        override val _type: KClass<RdEditConfigurationProjectState> = RdEditConfigurationProjectState::class
        /**
         * Identifies this type to the serializer; both sides must agree on the value.
         */
        override val id: RdId get() = RdId(-4281351732895928593L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditConfigurationProjectState = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditConfigurationProjectState) = marshaller.write(ctx, buffer, value)
    }
}
