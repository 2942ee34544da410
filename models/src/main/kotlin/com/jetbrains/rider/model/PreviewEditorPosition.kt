package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can be created or handed to the marshaller for
 * writing.
 */
enum class PreviewEditorPosition {
    ;

    companion object : IMarshaller<PreviewEditorPosition> {
        val marshaller: UniversalMarshaller<PreviewEditorPosition> = FrameworkMarshallers.enum<PreviewEditorPosition>()

        override val _type: KClass<PreviewEditorPosition> = PreviewEditorPosition::class
        override val id: RdId get() = RdId(-8354901636376030789L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PreviewEditorPosition = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PreviewEditorPosition) = marshaller.write(ctx, buffer, value)
    }
}
