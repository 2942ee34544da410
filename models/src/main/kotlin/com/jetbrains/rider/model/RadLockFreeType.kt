package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RadLockFreeType {
    ;

    companion object : IMarshaller<RadLockFreeType> {
        /**
         * Both directions delegate to this one marshaller, which keeps them in step.
         */
        val marshaller: UniversalMarshaller<RadLockFreeType> = FrameworkMarshallers.enum<RadLockFreeType>()

        override val _type: KClass<RadLockFreeType> = RadLockFreeType::class
        /**
         * The same value on every access.
         */
        override val id: RdId get() = RdId(7341231043492953763L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadLockFreeType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadLockFreeType) = marshaller.write(ctx, buffer, value)
    }
}
