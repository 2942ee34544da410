package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can exist and write is never reached. The
 * companion gives the type a wire id and the framework enum marshaller.
 */
enum class SplitIde {
    ;

    companion object : IMarshaller<SplitIde> {
        val marshaller: UniversalMarshaller<SplitIde> = FrameworkMarshallers.enum<SplitIde>()

        override val _type: KClass<SplitIde> = SplitIde::class
        override val id: RdId get() = RdId(-5622266353807156949L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SplitIde = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SplitIde) = marshaller.write(ctx, buffer, value)
    }
}
