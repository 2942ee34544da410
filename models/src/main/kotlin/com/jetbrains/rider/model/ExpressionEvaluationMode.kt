package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can exist or be passed to write.
 */
enum class ExpressionEvaluationMode {
    ;

    companion object : IMarshaller<ExpressionEvaluationMode> {
        val marshaller: UniversalMarshaller<ExpressionEvaluationMode> = FrameworkMarshallers.enum<ExpressionEvaluationMode>()

        override val _type: KClass<ExpressionEvaluationMode> = ExpressionEvaluationMode::class
        /**
         * A getter: a fresh RdId is built from the constant on every access.
         */
        override val id: RdId get() = RdId(7851998486599031930L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExpressionEvaluationMode = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExpressionEvaluationMode) = marshaller.write(ctx, buffer, value)
    }
}
