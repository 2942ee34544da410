package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RadResolveReferencesStage {
    ;

    companion object : IMarshaller<RadResolveReferencesStage> {
        /**
         * Used by both read and write, so they share one enum encoding.
         */
        val marshaller: UniversalMarshaller<RadResolveReferencesStage> = FrameworkMarshallers.enum<RadResolveReferencesStage>()

        override val _type: KClass<RadResolveReferencesStage> = RadResolveReferencesStage::class
        /**
         * Rebuilt on each access; the value never changes.
         */
        override val id: RdId get() = RdId(-9100618048959546404L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadResolveReferencesStage = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadResolveReferencesStage) = marshaller.write(ctx, buffer, value)
    }
}
