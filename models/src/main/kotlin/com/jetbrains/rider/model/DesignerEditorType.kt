package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no DesignerEditorType value ever exists to be written.
 */
enum class DesignerEditorType {
    ;

    companion object : IMarshaller<DesignerEditorType> {
        /**
         * read and write both go through this one shared enum marshaller; id gives the fixed RdId
         * for the type.
         */
        val marshaller: UniversalMarshaller<DesignerEditorType> = FrameworkMarshallers.enum<DesignerEditorType>()

        override val _type: KClass<DesignerEditorType> = DesignerEditorType::class
        override val id: RdId get() = RdId(7325092286535184021L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DesignerEditorType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DesignerEditorType) = marshaller.write(ctx, buffer, value)
    }
}
