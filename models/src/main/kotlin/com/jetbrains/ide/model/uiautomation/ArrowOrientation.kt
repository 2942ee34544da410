package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can exist and the marshaller has nothing to
 * encode.
 */
enum class ArrowOrientation {
    ;

    companion object : IMarshaller<ArrowOrientation> {
        val marshaller: UniversalMarshaller<ArrowOrientation> = FrameworkMarshallers.enum<ArrowOrientation>()

        override val _type: KClass<ArrowOrientation> = ArrowOrientation::class
        override val id: RdId get() = RdId(3072183180960010743L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ArrowOrientation = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ArrowOrientation) = marshaller.write(ctx, buffer, value)
    }
}
