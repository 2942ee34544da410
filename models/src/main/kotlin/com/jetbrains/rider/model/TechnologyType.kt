package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class TechnologyType {
    ;

    /**
     * Delegates to the library enum marshaller so read and write share one encoding.
     */
    companion object : IMarshaller<TechnologyType> {
        val marshaller: UniversalMarshaller<TechnologyType> = FrameworkMarshallers.enum<TechnologyType>()

        override val _type: KClass<TechnologyType> = TechnologyType::class
        override val id: RdId get() = RdId(2830412991779560169L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TechnologyType = marshaller.read(ctx, buffer)

        /**
         * Must stay paired with read through the same marshaller, or the two sides disagree.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TechnologyType) = marshaller.write(ctx, buffer, value)
    }
}
