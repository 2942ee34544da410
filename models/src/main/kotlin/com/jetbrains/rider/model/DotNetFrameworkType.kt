package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no DotNetFrameworkType value ever exists to be written.
 */
enum class DotNetFrameworkType {
    ;

    companion object : IMarshaller<DotNetFrameworkType> {
        /**
         * read and write both go through this one shared enum marshaller; id gives the fixed RdId
         * for the type.
         */
        val marshaller: UniversalMarshaller<DotNetFrameworkType> = FrameworkMarshallers.enum<DotNetFrameworkType>()

        override val _type: KClass<DotNetFrameworkType> = DotNetFrameworkType::class
        override val id: RdId get() = RdId(-2263119644399645567L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DotNetFrameworkType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DotNetFrameworkType) = marshaller.write(ctx, buffer, value)
    }
}
