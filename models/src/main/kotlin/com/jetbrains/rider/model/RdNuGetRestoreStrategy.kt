package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdNuGetRestoreStrategy {
    ;

    /**
     * Reads and writes only delegate to the framework enum marshaller, so the wire form of a value
     * is whatever that marshaller produces for this enum.
     */
    companion object : IMarshaller<RdNuGetRestoreStrategy> {
        val marshaller: UniversalMarshaller<RdNuGetRestoreStrategy> = FrameworkMarshallers.enum<RdNuGetRestoreStrategy>()

        override val _type: KClass<RdNuGetRestoreStrategy> = RdNuGetRestoreStrategy::class
        /**
         * A new RdId is built on each access. The value identifies this type when serialized, so
         * changing it changes that identity.
         */
        override val id: RdId get() = RdId(-8526513837998361L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetRestoreStrategy = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetRestoreStrategy) = marshaller.write(ctx, buffer, value)
    }
}
