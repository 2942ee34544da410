package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RadLanguageKind {
    ;

    companion object : IMarshaller<RadLanguageKind> {
        /**
         * Both read and write delegate here, which keeps them symmetric.
         */
        val marshaller: UniversalMarshaller<RadLanguageKind> = FrameworkMarshallers.enum<RadLanguageKind>()

        override val _type: KClass<RadLanguageKind> = RadLanguageKind::class
        /**
         * A fixed value for this type, rebuilt on each access.
         */
        override val id: RdId get() = RdId(7330044949817115550L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadLanguageKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadLanguageKind) = marshaller.write(ctx, buffer, value)
    }
}
