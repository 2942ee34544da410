package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Empty enum: no constant exists, so neither read nor write has a value to work with.
 */
enum class HotReloadBuildDeltaResultKind {
    ;

    companion object : IMarshaller<HotReloadBuildDeltaResultKind> {
        val marshaller: UniversalMarshaller<HotReloadBuildDeltaResultKind> = FrameworkMarshallers.enum<HotReloadBuildDeltaResultKind>()

        override val _type: KClass<HotReloadBuildDeltaResultKind> = HotReloadBuildDeltaResultKind::class
        /**
         * A getter; each call creates a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(2651394093326988638L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HotReloadBuildDeltaResultKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HotReloadBuildDeltaResultKind) = marshaller.write(ctx, buffer, value)
    }
}
