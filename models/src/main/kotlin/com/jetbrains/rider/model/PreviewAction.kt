package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no instance exists and write can never receive a value.
 */
enum class PreviewAction {
    ;

    companion object : IMarshaller<PreviewAction> {
        val marshaller: UniversalMarshaller<PreviewAction> = FrameworkMarshallers.enum<PreviewAction>()

        override val _type: KClass<PreviewAction> = PreviewAction::class
        override val id: RdId get() = RdId(843305152193299259L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PreviewAction = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PreviewAction) = marshaller.write(ctx, buffer, value)
    }
}
