package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no DesignerEditorState value ever exists to be written.
 */
enum class DesignerEditorState {
    ;

    companion object : IMarshaller<DesignerEditorState> {
        /**
         * read and write both go through this one shared enum marshaller; id gives the fixed RdId
         * for the type.
         */
        val marshaller: UniversalMarshaller<DesignerEditorState> = FrameworkMarshallers.enum<DesignerEditorState>()

        override val _type: KClass<DesignerEditorState> = DesignerEditorState::class
        override val id: RdId get() = RdId(5716931998074998934L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DesignerEditorState = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DesignerEditorState) = marshaller.write(ctx, buffer, value)
    }
}
