package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Serialized through the framework's enum marshaller, so both ends need the same constants for
 * values to map back.
 */
enum class RdTextModificationKind {
    LeftSide,
    NotSpecified,
    RightSide;

    companion object : IMarshaller<RdTextModificationKind> {
        val marshaller: UniversalMarshaller<RdTextModificationKind> = FrameworkMarshallers.enum<RdTextModificationKind>()

        override val _type: KClass<RdTextModificationKind> = RdTextModificationKind::class
        /**
         * Fixed type id, which must match on both ends.
         */
        override val id: RdId get() = RdId(-2999968492579870550L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTextModificationKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTextModificationKind) = marshaller.write(ctx, buffer, value)
    }
}
