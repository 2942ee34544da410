package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no DisassemblyViewRegisters value can ever reach write.
 */
enum class DisassemblyViewRegisters {
    ;

    companion object : IMarshaller<DisassemblyViewRegisters> {
        /**
         * read and write delegate to this single shared enum marshaller; the id getter returns the
         * type's fixed RdId.
         */
        val marshaller: UniversalMarshaller<DisassemblyViewRegisters> = FrameworkMarshallers.enum<DisassemblyViewRegisters>()

        override val _type: KClass<DisassemblyViewRegisters> = DisassemblyViewRegisters::class
        override val id: RdId get() = RdId(8172955462764895674L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DisassemblyViewRegisters = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DisassemblyViewRegisters) = marshaller.write(ctx, buffer, value)
    }
}
