package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class PreviewPlatformKind {
    ;

    companion object : IMarshaller<PreviewPlatformKind> {
        /**
         * Built once, and both read and write delegate to it, so the two directions share one enum
         * encoding.
         */
        val marshaller: UniversalMarshaller<PreviewPlatformKind> = FrameworkMarshallers.enum<PreviewPlatformKind>()

        override val _type: KClass<PreviewPlatformKind> = PreviewPlatformKind::class
        /**
         * A new RdId on each access, but always the same value for this type.
         */
        override val id: RdId get() = RdId(277144539550356460L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PreviewPlatformKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PreviewPlatformKind) = marshaller.write(ctx, buffer, value)
    }
}
