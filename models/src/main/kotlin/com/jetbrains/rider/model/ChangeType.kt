package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can exist. Read and write are passed straight to
 * the framework enum marshaller.
 */
enum class ChangeType {
    ;

    companion object : IMarshaller<ChangeType> {
        val marshaller: UniversalMarshaller<ChangeType> = FrameworkMarshallers.enum<ChangeType>()

        override val _type: KClass<ChangeType> = ChangeType::class
        override val id: RdId get() = RdId(1058516950705647885L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ChangeType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChangeType) = marshaller.write(ctx, buffer, value)
    }
}
