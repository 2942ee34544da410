package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * How a fragment of a preview diff changed.
 */
enum class RdHighlightingType {
    /**
     * These three are the only ways a fragment can be marked.
     */
    ADDED,
    UPDATED,
    DELETED;

    companion object : IMarshaller<RdHighlightingType> {
        /**
         * read and write both delegate to this one marshaller built from the enum, so the two
         * directions always agree.
         */
        val marshaller: UniversalMarshaller<RdHighlightingType> = FrameworkMarshallers.enum<RdHighlightingType>()
        override val _type: KClass<RdHighlightingType> = RdHighlightingType::class
        override val id: RdId get() = RdId(-3256419773343463731L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdHighlightingType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdHighlightingType) = marshaller.write(ctx, buffer, value)
    }
}
