package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * No constants are declared. The semicolon is still required to end the empty entry list before
 * the companion object.
 */
enum class RdMakeWritableResultKind {
    ;

    companion object : IMarshaller<RdMakeWritableResultKind> {
        /**
         * read and write both delegate to this marshaller, so the wire form of a value is whatever
         * it defines.
         */
        val marshaller: UniversalMarshaller<RdMakeWritableResultKind> = FrameworkMarshallers.enum<RdMakeWritableResultKind>()

        override val _type: KClass<RdMakeWritableResultKind> = RdMakeWritableResultKind::class
        override val id: RdId get() = RdId(7035421834127017268L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMakeWritableResultKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMakeWritableResultKind) = marshaller.write(ctx, buffer, value)
    }
}
