package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class OriginKind {
    Frontend;

    companion object : IMarshaller<OriginKind> {
        val marshaller: UniversalMarshaller<OriginKind> = FrameworkMarshallers.enum<OriginKind>()

        override val _type: KClass<OriginKind> = OriginKind::class
        override val id: RdId get() = RdId(1897943450919890197L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OriginKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OriginKind) = marshaller.write(ctx, buffer, value)
    }
}
