package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * No constants are declared, so no value of this type exists to read or write.
 */
enum class RdGroupingKind {
    ;

    companion object : IMarshaller<RdGroupingKind> {
        val marshaller: UniversalMarshaller<RdGroupingKind> = FrameworkMarshallers.enum<RdGroupingKind>()

        override val _type: KClass<RdGroupingKind> = RdGroupingKind::class
        override val id: RdId get() = RdId(5489018200817481284L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdGroupingKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdGroupingKind) = marshaller.write(ctx, buffer, value)
    }
}
