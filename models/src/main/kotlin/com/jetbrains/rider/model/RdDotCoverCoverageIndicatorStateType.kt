package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdDotCoverCoverageIndicatorStateType {
    ;

    /**
     * Both directions go through the single enum marshaller held here, so reading and writing use
     * the same encoding.
     */
    companion object : IMarshaller<RdDotCoverCoverageIndicatorStateType> {
        val marshaller: UniversalMarshaller<RdDotCoverCoverageIndicatorStateType> = FrameworkMarshallers.enum<RdDotCoverCoverageIndicatorStateType>()

        override val _type: KClass<RdDotCoverCoverageIndicatorStateType> = RdDotCoverCoverageIndicatorStateType::class
        /**
         * Each access builds a new RdId from the same fixed constant.
         */
        override val id: RdId get() = RdId(-8343189712222603577L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverCoverageIndicatorStateType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverCoverageIndicatorStateType) = marshaller.write(ctx, buffer, value)
    }
}
