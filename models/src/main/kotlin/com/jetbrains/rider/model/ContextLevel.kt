package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so there is never a ContextLevel value to pass to write.
 */
enum class ContextLevel {
    ;

    companion object : IMarshaller<ContextLevel> {
        /**
         * Both read and write delegate to this shared enum marshaller. The id getter supplies the
         * fixed RdId for the type.
         */
        val marshaller: UniversalMarshaller<ContextLevel> = FrameworkMarshallers.enum<ContextLevel>()

        override val _type: KClass<ContextLevel> = ContextLevel::class
        override val id: RdId get() = RdId(2669951767257065560L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ContextLevel = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ContextLevel) = marshaller.write(ctx, buffer, value)
    }
}
