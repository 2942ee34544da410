package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The marshaller encodes constants by position, so reordering or inserting one changes what the
 * other side reads.
 */
enum class RdEditorActionAvailabilityHintCondition {
    RdCaretOnEndCondition,
    RdCaretOnStartCondition,
    RdCaretInsideRangeCondition;

    companion object : IMarshaller<RdEditorActionAvailabilityHintCondition> {
        /**
         * read and write below both delegate to this; the values themselves add no per-constant
         * code.
         */
        val marshaller: UniversalMarshaller<RdEditorActionAvailabilityHintCondition> = FrameworkMarshallers.enum<RdEditorActionAvailabilityHintCondition>()

        override val _type: KClass<RdEditorActionAvailabilityHintCondition> = RdEditorActionAvailabilityHintCondition::class
        override val id: RdId get() = RdId(-3326920196617894519L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditorActionAvailabilityHintCondition = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditorActionAvailabilityHintCondition) = marshaller.write(ctx, buffer, value)
    }
}
