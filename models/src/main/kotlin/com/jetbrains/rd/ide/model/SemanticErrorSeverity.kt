package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class SemanticErrorSeverity {
    ;

    companion object : IMarshaller<SemanticErrorSeverity> {
        /**
         * Read and write both go through this framework enum marshaller, so the two sides must
         * declare the same constants.
         */
        val marshaller: UniversalMarshaller<SemanticErrorSeverity> = FrameworkMarshallers.enum<SemanticErrorSeverity>()

        override val _type: KClass<SemanticErrorSeverity> = SemanticErrorSeverity::class
        override val id: RdId get() = RdId(7601333392335339748L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SemanticErrorSeverity = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SemanticErrorSeverity) = marshaller.write(ctx, buffer, value)
    }
}
