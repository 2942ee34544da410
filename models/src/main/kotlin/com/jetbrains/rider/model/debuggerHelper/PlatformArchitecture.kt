package com.jetbrains.rider.model.debuggerHelper

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class PlatformArchitecture {
    ;

    /**
     * Uses the library enum marshaller so reading and writing share one encoding.
     */
    companion object : IMarshaller<PlatformArchitecture> {
        val marshaller: UniversalMarshaller<PlatformArchitecture> = FrameworkMarshallers.enum<PlatformArchitecture>()

        override val _type: KClass<PlatformArchitecture> = PlatformArchitecture::class
        override val id: RdId get() = RdId(-109466614286732702L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PlatformArchitecture = marshaller.read(ctx, buffer)

        /**
         * Written by the same marshaller that read uses, so the values round-trip.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PlatformArchitecture) = marshaller.write(ctx, buffer, value)
    }
}
