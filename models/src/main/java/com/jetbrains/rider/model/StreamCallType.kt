/*
 * Lists the roles a stream call can have, from PRODUCER to TERMINATOR, with UNKNOWN as a further
 * value. Its companion acts as the enum's own marshaller and exposes a fixed RdId for the type.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class StreamCallType {
    PRODUCER,
    INTERMEDIATE,
    INSEPARABLE_INTERMEDIATE,
    TERMINATOR,
    UNKNOWN;
    companion object : IMarshaller<StreamCallType> {
        /**
         * Both read and write delegate to this one framework enum marshaller, so it alone decides
         * how these constants are encoded.
         */
        val marshaller: UniversalMarshaller<StreamCallType> = FrameworkMarshallers.enum<StreamCallType>()

        override val _type: KClass<StreamCallType> = StreamCallType::class
        override val id: RdId get() = RdId(-6893942803233111733)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StreamCallType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StreamCallType) = marshaller.write(ctx, buffer, value)
    }
}
