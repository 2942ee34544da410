package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class SessionState {
    ;

    companion object : IMarshaller<SessionState> {
        /**
         * Both read and write delegate to this shared enum marshaller, so the encoding of each
         * constant comes from it alone.
         */
        val marshaller: UniversalMarshaller<SessionState> = FrameworkMarshallers.enum<SessionState>()

        override val _type: KClass<SessionState> = SessionState::class
        override val id: RdId get() = RdId(-2212753590592819690L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SessionState = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SessionState) = marshaller.write(ctx, buffer, value)
    }
}
