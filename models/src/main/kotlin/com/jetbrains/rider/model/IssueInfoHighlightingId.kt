package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no instance can exist and write can never be handed a value. The
 * marshaller and id still let the type appear in protocol signatures.
 */
enum class IssueInfoHighlightingId {
    ;

    companion object : IMarshaller<IssueInfoHighlightingId> {
        val marshaller: UniversalMarshaller<IssueInfoHighlightingId> = FrameworkMarshallers.enum<IssueInfoHighlightingId>()

        override val _type: KClass<IssueInfoHighlightingId> = IssueInfoHighlightingId::class
        override val id: RdId get() = RdId(3698912993271826509L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IssueInfoHighlightingId = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IssueInfoHighlightingId) = marshaller.write(ctx, buffer, value)
    }
}
