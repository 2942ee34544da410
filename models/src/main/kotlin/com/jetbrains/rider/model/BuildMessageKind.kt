package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can exist. Read and write are passed straight to
 * the framework enum marshaller.
 */
enum class BuildMessageKind {
    ;

    companion object : IMarshaller<BuildMessageKind> {
        val marshaller: UniversalMarshaller<BuildMessageKind> = FrameworkMarshallers.enum<BuildMessageKind>()

        override val _type: KClass<BuildMessageKind> = BuildMessageKind::class
        override val id: RdId get() = RdId(2130658736686901424L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BuildMessageKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BuildMessageKind) = marshaller.write(ctx, buffer, value)
    }
}
