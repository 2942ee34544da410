package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Enum read with readEnum by ObjectEntityBase.readUnknownInstance. Read and write here forward to
 * the framework enum marshaller.
 */
enum class ValueOriginKind {
    ;

    companion object : IMarshaller<ValueOriginKind> {
        val marshaller: UniversalMarshaller<ValueOriginKind> = FrameworkMarshallers.enum<ValueOriginKind>()

        override val _type: KClass<ValueOriginKind> = ValueOriginKind::class
        override val id: RdId get() = RdId(-379321801931307649L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValueOriginKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValueOriginKind) = marshaller.write(ctx, buffer, value)
    }
}
