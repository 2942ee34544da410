package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Only one constant, All. Read and write both go through the marshaller built from this enum, so
 * both ends must declare the same constants.
 */
enum class BeShowBorders {
    All;

    companion object : IMarshaller<BeShowBorders> {
        val marshaller: UniversalMarshaller<BeShowBorders> = FrameworkMarshallers.enum<BeShowBorders>()

        override val _type: KClass<BeShowBorders> = BeShowBorders::class
        override val id: RdId get() = RdId(4921713771763153367L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeShowBorders = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeShowBorders) = marshaller.write(ctx, buffer, value)
    }
}
