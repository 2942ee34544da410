package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class MouseButton {
    ;

    /**
     * Read and write share the one enum marshaller, so a value is written in the same form it is
     * read.
     */
    companion object : IMarshaller<MouseButton> {
        val marshaller: UniversalMarshaller<MouseButton> = FrameworkMarshallers.enum<MouseButton>()

        override val _type: KClass<MouseButton> = MouseButton::class
        /**
         * Fixed tag of this type on the wire. It must stay the same on both sides.
         */
        override val id: RdId get() = RdId(3494306742020740700L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseButton = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseButton) = marshaller.write(ctx, buffer, value)
    }
}
