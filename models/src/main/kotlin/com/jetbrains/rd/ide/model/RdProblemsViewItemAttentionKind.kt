package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Read and write both delegate to one enum marshaller created with the companion, so the two
 * directions encode constants the same way.
 */
enum class RdProblemsViewItemAttentionKind {
    ;

    companion object : IMarshaller<RdProblemsViewItemAttentionKind> {
        val marshaller: UniversalMarshaller<RdProblemsViewItemAttentionKind> = FrameworkMarshallers.enum<RdProblemsViewItemAttentionKind>()

        override val _type: KClass<RdProblemsViewItemAttentionKind> = RdProblemsViewItemAttentionKind::class
        override val id: RdId get() = RdId(8359970602302632089L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewItemAttentionKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewItemAttentionKind) = marshaller.write(ctx, buffer, value)
    }
}
