package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Enum sent over the protocol. Read and write both go through the framework enum marshaller, so
 * both ends must agree on the constants.
 */
enum class NotifyOfNativeEvaluationArg {
    ;

    companion object : IMarshaller<NotifyOfNativeEvaluationArg> {
        /**
         * Built once and shared by read and write.
         */
        val marshaller: UniversalMarshaller<NotifyOfNativeEvaluationArg> = FrameworkMarshallers.enum<NotifyOfNativeEvaluationArg>()

        override val _type: KClass<NotifyOfNativeEvaluationArg> = NotifyOfNativeEvaluationArg::class
        override val id: RdId get() = RdId(-3742812127980107049L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotifyOfNativeEvaluationArg = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotifyOfNativeEvaluationArg) = marshaller.write(ctx, buffer, value)
    }
}
