package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ScoringHint {
    ;

    companion object : IMarshaller<ScoringHint> {
        /**
         * Read and write both delegate here, so each value's wire form is whatever the framework
         * enum marshaller produces for it.
         */
        val marshaller: UniversalMarshaller<ScoringHint> = FrameworkMarshallers.enum<ScoringHint>()

        override val _type: KClass<ScoringHint> = ScoringHint::class
        override val id: RdId get() = RdId(3498902096213305371L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScoringHint = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScoringHint) = marshaller.write(ctx, buffer, value)
    }
}
