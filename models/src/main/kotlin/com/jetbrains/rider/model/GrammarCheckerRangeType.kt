package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * No constants are declared, so there is no value to hand to write.
 */
enum class GrammarCheckerRangeType {
    ;

    companion object : IMarshaller<GrammarCheckerRangeType> {
        val marshaller: UniversalMarshaller<GrammarCheckerRangeType> = FrameworkMarshallers.enum<GrammarCheckerRangeType>()

        override val _type: KClass<GrammarCheckerRangeType> = GrammarCheckerRangeType::class
        /**
         * Computed on every access, building a new RdId from the same constant each time.
         */
        override val id: RdId get() = RdId(-8563215080216515962L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GrammarCheckerRangeType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GrammarCheckerRangeType) = marshaller.write(ctx, buffer, value)
    }
}
