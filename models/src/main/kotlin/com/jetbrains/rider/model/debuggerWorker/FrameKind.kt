package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class FrameKind {
    /**
     * Semicolon ends the empty entry list so the companion object may follow.
     */
    ;

    companion object : IMarshaller<FrameKind> {
        val marshaller: UniversalMarshaller<FrameKind> = FrameworkMarshallers.enum<FrameKind>()

        override val _type: KClass<FrameKind> = FrameKind::class
        /**
         * Type id; read and write are handed to the enum marshaller.
         */
        override val id: RdId get() = RdId(-4499044582371180811L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FrameKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FrameKind) = marshaller.write(ctx, buffer, value)
    }
}
