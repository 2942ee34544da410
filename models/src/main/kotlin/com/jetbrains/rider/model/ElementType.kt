package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so there is no value to create or pass to write.
 */
enum class ElementType {
    ;

    companion object : IMarshaller<ElementType> {
        val marshaller: UniversalMarshaller<ElementType> = FrameworkMarshallers.enum<ElementType>()

        override val _type: KClass<ElementType> = ElementType::class
        /**
         * A getter, so each access builds a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(-4077714277918764365L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ElementType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ElementType) = marshaller.write(ctx, buffer, value)
    }
}
