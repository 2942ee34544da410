package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no DisassemblyViewOperandSizes value can ever reach write.
 */
enum class DisassemblyViewOperandSizes {
    ;

    companion object : IMarshaller<DisassemblyViewOperandSizes> {
        /**
         * read and write delegate to this single shared enum marshaller; the id getter returns the
         * type's fixed RdId.
         */
        val marshaller: UniversalMarshaller<DisassemblyViewOperandSizes> = FrameworkMarshallers.enum<DisassemblyViewOperandSizes>()

        override val _type: KClass<DisassemblyViewOperandSizes> = DisassemblyViewOperandSizes::class
        override val id: RdId get() = RdId(1873907113268322687L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DisassemblyViewOperandSizes = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DisassemblyViewOperandSizes) = marshaller.write(ctx, buffer, value)
    }
}
