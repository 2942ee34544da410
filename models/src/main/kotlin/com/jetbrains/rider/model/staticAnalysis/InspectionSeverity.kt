package com.jetbrains.rider.model.staticAnalysis

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class InspectionSeverity {
    ;

    companion object : IMarshaller<InspectionSeverity> {
        /**
         * Reading and writing both go through this framework enum marshaller.
         */
        val marshaller: UniversalMarshaller<InspectionSeverity> = FrameworkMarshallers.enum<InspectionSeverity>()

        override val _type: KClass<InspectionSeverity> = InspectionSeverity::class
        override val id: RdId get() = RdId(8387244961889510514L)

        /**
         * Unknown values are handled by the framework marshaller; this only delegates.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionSeverity = marshaller.read(ctx, buffer)

        /**
         * Write must stay paired with read through the same marshaller, or the two sides disagree
         * on the encoding.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionSeverity) = marshaller.write(ctx, buffer, value)
    }
}
