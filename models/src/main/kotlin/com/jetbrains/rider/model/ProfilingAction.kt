package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ProfilingAction {
    ;

    companion object : IMarshaller<ProfilingAction> {
        /**
         * Both directions delegate here, so what write emits is exactly what read expects.
         */
        val marshaller: UniversalMarshaller<ProfilingAction> = FrameworkMarshallers.enum<ProfilingAction>()

        override val _type: KClass<ProfilingAction> = ProfilingAction::class
        /**
         * A fixed value for this type, rebuilt on each access.
         */
        override val id: RdId get() = RdId(6229778599116107225L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProfilingAction = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProfilingAction) = marshaller.write(ctx, buffer, value)
    }
}
