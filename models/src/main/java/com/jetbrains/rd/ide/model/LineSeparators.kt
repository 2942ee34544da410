/*
 * Names the three line-ending kinds, LF, CR and CRLF, with a companion that serves as their
 * protocol marshaller, passing every read and write to an enum marshaller from
 * FrameworkMarshallers under a fixed RdId.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class LineSeparators {
    LF, 
    CR, 
    CRLF;
    companion object : IMarshaller<LineSeparators> {
        val marshaller = FrameworkMarshallers.enum<LineSeparators>()
        override val _type: KClass<LineSeparators> = LineSeparators::class
        override val id: RdId get() = RdId(-2115626417120914379)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineSeparators = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineSeparators) = marshaller.write(ctx, buffer, value)
    }
}
