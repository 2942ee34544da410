package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Two sizing choices, Fit and Fill. The constant list decides what read and write exchange through
 * the enum marshaller, so both ends must agree on it.
 */
enum class BeSizingType {
    Fit,
    Fill;

    companion object : IMarshaller<BeSizingType> {
        val marshaller: UniversalMarshaller<BeSizingType> = FrameworkMarshallers.enum<BeSizingType>()

        override val _type: KClass<BeSizingType> = BeSizingType::class
        override val id: RdId get() = RdId(-436290155706624661L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSizingType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSizingType) = marshaller.write(ctx, buffer, value)
    }
}
