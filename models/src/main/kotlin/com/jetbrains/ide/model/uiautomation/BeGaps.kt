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
enum class BeGaps {
    ;

    companion object : IMarshaller<BeGaps> {
        val marshaller: UniversalMarshaller<BeGaps> = FrameworkMarshallers.enum<BeGaps>()

        override val _type: KClass<BeGaps> = BeGaps::class
        /**
         * The id tags this type on the wire, so both sides must agree on it.
         */
        override val id: RdId get() = RdId(7557600843737511728L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGaps = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGaps) = marshaller.write(ctx, buffer, value)
    }
}
