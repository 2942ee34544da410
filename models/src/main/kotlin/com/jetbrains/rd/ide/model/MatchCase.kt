package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class MatchCase {
    ;

    companion object : IMarshaller<MatchCase> {
        /**
         * Reads and writes delegate to the framework enum marshaller, so the declared order of the
         * constants is the wire form.
         */
        val marshaller: UniversalMarshaller<MatchCase> = FrameworkMarshallers.enum<MatchCase>()

        override val _type: KClass<MatchCase> = MatchCase::class
        override val id: RdId get() = RdId(-8269565827754345990L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MatchCase = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MatchCase) = marshaller.write(ctx, buffer, value)
    }
}
