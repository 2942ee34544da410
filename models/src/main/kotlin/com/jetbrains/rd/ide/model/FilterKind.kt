package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can be built or written here. Only its id and
 * enum marshaller are declared.
 */
enum class FilterKind {
    ;

    companion object : IMarshaller<FilterKind> {
        val marshaller: UniversalMarshaller<FilterKind> = FrameworkMarshallers.enum<FilterKind>()

        override val _type: KClass<FilterKind> = FilterKind::class
        override val id: RdId get() = RdId(1897697912265674855L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilterKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilterKind) = marshaller.write(ctx, buffer, value)
    }
}
