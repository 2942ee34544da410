/*
 * Defines three response outcomes and makes the enum its own marshaller, because the companion
 * delegates both write and read to one framework enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class ResponseCode {
    /**
     * Constant order is part of the wire format, so inserting or reordering constants changes what
     * already encoded values decode to.
     */
    Error, Duplication, Ok;

    companion object : IMarshaller<ResponseCode> {
        override val _type: KClass<ResponseCode> = ResponseCode::class

        override val id: RdId = RdId(-1311734383978873471)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ResponseCode) = marshaller.write(ctx, buffer, value)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ResponseCode  = marshaller.read(ctx, buffer)

        // Serializes the constant by its ordinal
        val marshaller = FrameworkMarshallers.enum<ResponseCode>()
    }
}
