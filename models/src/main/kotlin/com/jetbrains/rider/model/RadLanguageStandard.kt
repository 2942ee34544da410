package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RadLanguageStandard {
    ;

    companion object : IMarshaller<RadLanguageStandard> {
        /**
         * Shared by both directions, so decoding matches encoding.
         */
        val marshaller: UniversalMarshaller<RadLanguageStandard> = FrameworkMarshallers.enum<RadLanguageStandard>()

        override val _type: KClass<RadLanguageStandard> = RadLanguageStandard::class
        /**
         * Constructed on each access, always with this value.
         */
        override val id: RdId get() = RdId(-6570861133411741241L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadLanguageStandard = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadLanguageStandard) = marshaller.write(ctx, buffer, value)
    }
}
