package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value exists to write or to return from read.
 */
enum class FrontendExceptionPresentation {
    ;

    companion object : IMarshaller<FrontendExceptionPresentation> {
        val marshaller: UniversalMarshaller<FrontendExceptionPresentation> = FrameworkMarshallers.enum<FrontendExceptionPresentation>()

        override val _type: KClass<FrontendExceptionPresentation> = FrontendExceptionPresentation::class
        /**
         * Getter, not a stored value: every access constructs a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(153117541978183476L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FrontendExceptionPresentation = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FrontendExceptionPresentation) = marshaller.write(ctx, buffer, value)
    }
}
