package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no DisassemblyViewCpuFlags value can ever reach write.
 */
enum class DisassemblyViewCpuFlags {
    ;

    companion object : IMarshaller<DisassemblyViewCpuFlags> {
        /**
         * read and write delegate to this single shared enum marshaller; the id getter returns the
         * type's fixed RdId.
         */
        val marshaller: UniversalMarshaller<DisassemblyViewCpuFlags> = FrameworkMarshallers.enum<DisassemblyViewCpuFlags>()

        override val _type: KClass<DisassemblyViewCpuFlags> = DisassemblyViewCpuFlags::class
        override val id: RdId get() = RdId(-2711637980164311819L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DisassemblyViewCpuFlags = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DisassemblyViewCpuFlags) = marshaller.write(ctx, buffer, value)
    }
}
