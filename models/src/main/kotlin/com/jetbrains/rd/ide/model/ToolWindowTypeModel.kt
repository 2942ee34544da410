package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Has no constants, so no instance of this enum exists. Reads and writes defer to the framework
 * enum marshaller.
 */
enum class ToolWindowTypeModel {
    ;

    companion object : IMarshaller<ToolWindowTypeModel> {
        val marshaller: UniversalMarshaller<ToolWindowTypeModel> = FrameworkMarshallers.enum<ToolWindowTypeModel>()

        override val _type: KClass<ToolWindowTypeModel> = ToolWindowTypeModel::class
        override val id: RdId get() = RdId(-4610107691310371220L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolWindowTypeModel = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowTypeModel) = marshaller.write(ctx, buffer, value)
    }
}
