package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdProjectReferenceSource {
    ;

    /**
     * read and write forward to the framework enum marshaller, which decides how a constant is
     * encoded.
     */
    companion object : IMarshaller<RdProjectReferenceSource> {
        val marshaller: UniversalMarshaller<RdProjectReferenceSource> = FrameworkMarshallers.enum<RdProjectReferenceSource>()

        override val _type: KClass<RdProjectReferenceSource> = RdProjectReferenceSource::class
        /**
         * Built afresh on each access. The value is the serialized identity of this enum type.
         */
        override val id: RdId get() = RdId(8899879853922435202L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectReferenceSource = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectReferenceSource) = marshaller.write(ctx, buffer, value)
    }
}
