package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdDotCoverDocumentSummaryStateType {
    ;

    /**
     * Read and write both delegate to the enum marshaller built once here, keeping the two
     * directions on one encoding.
     */
    companion object : IMarshaller<RdDotCoverDocumentSummaryStateType> {
        val marshaller: UniversalMarshaller<RdDotCoverDocumentSummaryStateType> = FrameworkMarshallers.enum<RdDotCoverDocumentSummaryStateType>()

        override val _type: KClass<RdDotCoverDocumentSummaryStateType> = RdDotCoverDocumentSummaryStateType::class
        /**
         * The getter creates a new RdId from the same constant on every call.
         */
        override val id: RdId get() = RdId(7693925940071688963L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverDocumentSummaryStateType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverDocumentSummaryStateType) = marshaller.write(ctx, buffer, value)
    }
}
