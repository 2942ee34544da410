package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ExceptionModelType {
    /**
     * Terminates the empty entry list so the class body can follow.
     */
    ;

    companion object : IMarshaller<ExceptionModelType> {
        val marshaller: UniversalMarshaller<ExceptionModelType> = FrameworkMarshallers.enum<ExceptionModelType>()

        override val _type: KClass<ExceptionModelType> = ExceptionModelType::class
        override val id: RdId get() = RdId(-8648879429802314592L)

        /**
         * Delegates to the shared enum marshaller built above, as write does.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExceptionModelType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExceptionModelType) = marshaller.write(ctx, buffer, value)
    }
}
