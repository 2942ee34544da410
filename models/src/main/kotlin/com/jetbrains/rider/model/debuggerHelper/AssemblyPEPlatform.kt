package com.jetbrains.rider.model.debuggerHelper

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class AssemblyPEPlatform {
    ;

    /**
     * Encoding is delegated to the library enum marshaller, so both directions agree.
     */
    companion object : IMarshaller<AssemblyPEPlatform> {
        val marshaller: UniversalMarshaller<AssemblyPEPlatform> = FrameworkMarshallers.enum<AssemblyPEPlatform>()

        override val _type: KClass<AssemblyPEPlatform> = AssemblyPEPlatform::class
        override val id: RdId get() = RdId(-126430331660183574L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AssemblyPEPlatform = marshaller.read(ctx, buffer)

        /**
         * Must go through the same marshaller as read to keep the format symmetric.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AssemblyPEPlatform) = marshaller.write(ctx, buffer, value)
    }
}
