package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ModuleType {
    ;

    /**
     * Read and write both delegate to the one enum marshaller, so both directions use the same
     * encoding.
     */
    companion object : IMarshaller<ModuleType> {
        val marshaller: UniversalMarshaller<ModuleType> = FrameworkMarshallers.enum<ModuleType>()

        override val _type: KClass<ModuleType> = ModuleType::class
        /**
         * Fixed tag of this type on the wire. It must stay the same on both sides.
         */
        override val id: RdId get() = RdId(1897887887942296833L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ModuleType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ModuleType) = marshaller.write(ctx, buffer, value)
    }
}
