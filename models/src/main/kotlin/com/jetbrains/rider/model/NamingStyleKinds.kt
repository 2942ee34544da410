package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no instance exists and the marshaller can never be asked to write a
 * value.
 */
enum class NamingStyleKinds {
    ;

    companion object : IMarshaller<NamingStyleKinds> {
        val marshaller: UniversalMarshaller<NamingStyleKinds> = FrameworkMarshallers.enum<NamingStyleKinds>()

        override val _type: KClass<NamingStyleKinds> = NamingStyleKinds::class
        override val id: RdId get() = RdId(4972852484970423961L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NamingStyleKinds = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NamingStyleKinds) = marshaller.write(ctx, buffer, value)
    }
}
