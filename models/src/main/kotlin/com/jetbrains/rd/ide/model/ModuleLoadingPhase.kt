package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ModuleLoadingPhase {
    ;

    /**
     * Read and write both go through the one enum marshaller, so the encoding of this enum stays
     * the same in both directions.
     */
    companion object : IMarshaller<ModuleLoadingPhase> {
        val marshaller: UniversalMarshaller<ModuleLoadingPhase> = FrameworkMarshallers.enum<ModuleLoadingPhase>()

        override val _type: KClass<ModuleLoadingPhase> = ModuleLoadingPhase::class
        /**
         * Fixed tag of this type on the wire. A peer must use the same value to read it.
         */
        override val id: RdId get() = RdId(5326167993845447782L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ModuleLoadingPhase = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ModuleLoadingPhase) = marshaller.write(ctx, buffer, value)
    }
}
