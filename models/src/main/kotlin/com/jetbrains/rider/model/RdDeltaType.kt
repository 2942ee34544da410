package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdDeltaType {
    ;

    /**
     * The enum marshaller does both directions, so read and write stay symmetric; id rebuilds an
     * RdId from the same constant on each access.
     */
    companion object : IMarshaller<RdDeltaType> {
        val marshaller: UniversalMarshaller<RdDeltaType> = FrameworkMarshallers.enum<RdDeltaType>()

        override val _type: KClass<RdDeltaType> = RdDeltaType::class
        override val id: RdId get() = RdId(-4067298986303693987L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDeltaType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDeltaType) = marshaller.write(ctx, buffer, value)
    }
}
