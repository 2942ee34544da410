package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Enum with no constants. Reading and writing go straight through the shared enum marshaller.
 */
enum class RoslynEvent {
    ;

    companion object : IMarshaller<RoslynEvent> {
        val marshaller: UniversalMarshaller<RoslynEvent> = FrameworkMarshallers.enum<RoslynEvent>()

        override val _type: KClass<RoslynEvent> = RoslynEvent::class
        /**
         * Type tag on the wire. Both sides must use the same value.
         */
        override val id: RdId get() = RdId(-4066967860651960116L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RoslynEvent = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RoslynEvent) = marshaller.write(ctx, buffer, value)
    }
}
