package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value can reach write. The companion still gives the type an id and
 * the framework enum marshaller.
 */
enum class ToolWindowContentUiTypeModel {
    ;

    companion object : IMarshaller<ToolWindowContentUiTypeModel> {
        val marshaller: UniversalMarshaller<ToolWindowContentUiTypeModel> = FrameworkMarshallers.enum<ToolWindowContentUiTypeModel>()

        override val _type: KClass<ToolWindowContentUiTypeModel> = ToolWindowContentUiTypeModel::class
        override val id: RdId get() = RdId(7953288123422597093L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolWindowContentUiTypeModel = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowContentUiTypeModel) = marshaller.write(ctx, buffer, value)
    }
}
