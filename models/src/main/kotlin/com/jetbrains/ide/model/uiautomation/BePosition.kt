package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * A single constant. Read and write both delegate to the framework enum marshaller, so both sides
 * share one encoding.
 */
enum class BePosition {
    TOP;

    companion object : IMarshaller<BePosition> {
        val marshaller: UniversalMarshaller<BePosition> = FrameworkMarshallers.enum<BePosition>()

        override val _type: KClass<BePosition> = BePosition::class
        override val id: RdId get() = RdId(767360456190157436L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePosition = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePosition) = marshaller.write(ctx, buffer, value)
    }
}
