package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdRollForwardPolicy {
    ;

    /**
     * Both read and write forward to the framework enum marshaller, which fixes the wire encoding
     * of a constant.
     */
    companion object : IMarshaller<RdRollForwardPolicy> {
        val marshaller: UniversalMarshaller<RdRollForwardPolicy> = FrameworkMarshallers.enum<RdRollForwardPolicy>()

        override val _type: KClass<RdRollForwardPolicy> = RdRollForwardPolicy::class
        /**
         * A fresh RdId is built per access. The value is how this enum type is identified when
         * serialized.
         */
        override val id: RdId get() = RdId(6299526014147075109L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRollForwardPolicy = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRollForwardPolicy) = marshaller.write(ctx, buffer, value)
    }
}
