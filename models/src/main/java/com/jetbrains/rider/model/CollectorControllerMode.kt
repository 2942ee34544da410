/*
 * Declares a two-value mode and lets the rd framework serialize it through the companion object,
 * which acts as the enum's marshaller. Both read and write hand off to a shared enum marshaller.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class CollectorControllerMode {
    ETW,
    EventPipe;
    companion object : IMarshaller<CollectorControllerMode> {
        val marshaller = FrameworkMarshallers.enum<CollectorControllerMode>()

        override val _type: KClass<CollectorControllerMode> = CollectorControllerMode::class

        /**
         * The getter builds a new RdId from the same constant on every access, so the identifier
         * never varies.
         */
        override val id: RdId get() = RdId(854589009874744249L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CollectorControllerMode = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CollectorControllerMode) = marshaller.write(ctx, buffer, value)

    }
}
