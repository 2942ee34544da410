package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Read and write both delegate to one enum marshaller created with the companion, so both
 * directions encode constants alike.
 */
enum class RdProblemsViewToolWindowId {
    ;

    companion object : IMarshaller<RdProblemsViewToolWindowId> {
        val marshaller: UniversalMarshaller<RdProblemsViewToolWindowId> = FrameworkMarshallers.enum<RdProblemsViewToolWindowId>()

        override val _type: KClass<RdProblemsViewToolWindowId> = RdProblemsViewToolWindowId::class
        override val id: RdId get() = RdId(1977665376530531209L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewToolWindowId = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewToolWindowId) = marshaller.write(ctx, buffer, value)
    }
}
