package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RadCompilerKind {
    ;

    companion object : IMarshaller<RadCompilerKind> {
        /**
         * Both directions delegate here, so encoding and decoding stay paired.
         */
        val marshaller: UniversalMarshaller<RadCompilerKind> = FrameworkMarshallers.enum<RadCompilerKind>()

        override val _type: KClass<RadCompilerKind> = RadCompilerKind::class
        /**
         * Rebuilt on each access, always with this value.
         */
        override val id: RdId get() = RdId(7112824369730298213L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadCompilerKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadCompilerKind) = marshaller.write(ctx, buffer, value)
    }
}
