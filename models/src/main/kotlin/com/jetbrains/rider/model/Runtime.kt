package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * No constants are declared. The shared enum marshaller does all reading and writing.
 */
enum class Runtime {
    ;

    companion object : IMarshaller<Runtime> {
        val marshaller: UniversalMarshaller<Runtime> = FrameworkMarshallers.enum<Runtime>()

        override val _type: KClass<Runtime> = Runtime::class
        /**
         * Identifies this type on the wire. Changing it breaks any peer still using the old value.
         */
        override val id: RdId get() = RdId(7214350151374923141L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Runtime = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Runtime) = marshaller.write(ctx, buffer, value)
    }
}
