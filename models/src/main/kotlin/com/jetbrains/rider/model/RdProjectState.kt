package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdProjectState {
    ;

    /**
     * Serialization forwards entirely to the framework enum marshaller.
     */
    companion object : IMarshaller<RdProjectState> {
        val marshaller: UniversalMarshaller<RdProjectState> = FrameworkMarshallers.enum<RdProjectState>()

        override val _type: KClass<RdProjectState> = RdProjectState::class
        /**
         * A new RdId is created on every read of this property. The number identifies the type
         * when serialized.
         */
        override val id: RdId get() = RdId(8073347028334342349L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectState = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectState) = marshaller.write(ctx, buffer, value)
    }
}
