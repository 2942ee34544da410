package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Has no constants, so no value of this type exists and write can never be given one.
 */
enum class BeCursor {
    ;

    companion object : IMarshaller<BeCursor> {
        val marshaller: UniversalMarshaller<BeCursor> = FrameworkMarshallers.enum<BeCursor>()

        override val _type: KClass<BeCursor> = BeCursor::class
        /**
         * The id tags this type on the wire, so both sides must agree on it.
         */
        override val id: RdId get() = RdId(-5162754209910549143L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCursor = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCursor) = marshaller.write(ctx, buffer, value)
    }
}
