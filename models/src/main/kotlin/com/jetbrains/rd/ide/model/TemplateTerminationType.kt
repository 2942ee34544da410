package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * With no constants, no instance of this enum exists. The companion supplies the type id and
 * delegates both directions to the framework enum marshaller.
 */
enum class TemplateTerminationType {
    ;

    companion object : IMarshaller<TemplateTerminationType> {
        val marshaller: UniversalMarshaller<TemplateTerminationType> = FrameworkMarshallers.enum<TemplateTerminationType>()

        override val _type: KClass<TemplateTerminationType> = TemplateTerminationType::class
        override val id: RdId get() = RdId(-423985231329601751L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TemplateTerminationType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TemplateTerminationType) = marshaller.write(ctx, buffer, value)
    }
}
