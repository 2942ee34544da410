package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no non-null value of this type can be created.
 */
enum class RdDependencyKind {
    ;

    companion object : IMarshaller<RdDependencyKind> {
        /**
         * Both read and write delegate here, so the wire form is whatever
         * FrameworkMarshallers.enum defines.
         */
        val marshaller: UniversalMarshaller<RdDependencyKind> = FrameworkMarshallers.enum<RdDependencyKind>()

        override val _type: KClass<RdDependencyKind> = RdDependencyKind::class
        override val id: RdId get() = RdId(7931388231534278988L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDependencyKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDependencyKind) = marshaller.write(ctx, buffer, value)
    }
}
