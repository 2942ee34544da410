package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Enum with no constants. The semicolon ends the empty entry list before the companion object.
 */
enum class SessionResult {
    ;

    companion object : IMarshaller<SessionResult> {
        val marshaller: UniversalMarshaller<SessionResult> = FrameworkMarshallers.enum<SessionResult>()

        override val _type: KClass<SessionResult> = SessionResult::class
        /**
         * Type id on the wire. Both sides must use the same value.
         */
        override val id: RdId get() = RdId(2887379048684067184L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SessionResult = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SessionResult) = marshaller.write(ctx, buffer, value)
    }
}
