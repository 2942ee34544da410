package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Protocol enum serialised by the framework enum marshaller. The companion only forwards to it.
 */
enum class ValueFlags {
    ;

    companion object : IMarshaller<ValueFlags> {
        val marshaller: UniversalMarshaller<ValueFlags> = FrameworkMarshallers.enum<ValueFlags>()

        override val _type: KClass<ValueFlags> = ValueFlags::class
        override val id: RdId get() = RdId(8103979380710986178L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValueFlags = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValueFlags) = marshaller.write(ctx, buffer, value)
    }
}
