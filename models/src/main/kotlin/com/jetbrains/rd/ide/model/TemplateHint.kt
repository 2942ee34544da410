package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Has no constants, so no value can ever be passed to write. Reading and writing are left to the
 * framework enum marshaller.
 */
enum class TemplateHint {
    ;

    companion object : IMarshaller<TemplateHint> {
        val marshaller: UniversalMarshaller<TemplateHint> = FrameworkMarshallers.enum<TemplateHint>()

        override val _type: KClass<TemplateHint> = TemplateHint::class
        override val id: RdId get() = RdId(-2187506239802605412L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TemplateHint = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TemplateHint) = marshaller.write(ctx, buffer, value)
    }
}
