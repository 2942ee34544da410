package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * No constants are declared, so no value of this type exists to read or write.
 */
enum class RdEvaluationMode {
    ;

    companion object : IMarshaller<RdEvaluationMode> {
        val marshaller: UniversalMarshaller<RdEvaluationMode> = FrameworkMarshallers.enum<RdEvaluationMode>()

        override val _type: KClass<RdEvaluationMode> = RdEvaluationMode::class
        override val id: RdId get() = RdId(8470506877795519180L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEvaluationMode = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEvaluationMode) = marshaller.write(ctx, buffer, value)
    }
}
