package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ExceptionModelSourceType {
    /**
     * This semicolon closes the entry list, empty here; Kotlin requires it before the companion
     * object.
     */
    ;

    companion object : IMarshaller<ExceptionModelSourceType> {
        /**
         * Both read and write delegate here, so the wire form follows this marshaller's encoding
         * of the constants.
         */
        val marshaller: UniversalMarshaller<ExceptionModelSourceType> = FrameworkMarshallers.enum<ExceptionModelSourceType>()

        override val _type: KClass<ExceptionModelSourceType> = ExceptionModelSourceType::class
        override val id: RdId get() = RdId(-4158834155093137701L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExceptionModelSourceType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExceptionModelSourceType) = marshaller.write(ctx, buffer, value)
    }
}
