package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BeHintDisplayFlags {
    /**
     * There are no constants, so no value of this type exists and write can never be given one.
     */
    ;

    companion object : IMarshaller<BeHintDisplayFlags> {
        val marshaller: UniversalMarshaller<BeHintDisplayFlags> = FrameworkMarshallers.enum<BeHintDisplayFlags>()

        override val _type: KClass<BeHintDisplayFlags> = BeHintDisplayFlags::class
        /**
         * MarshallersProvider.getMarshaller is looked up by this id, so it must stay unique.
         */
        override val id: RdId get() = RdId(-5691341576369913942L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeHintDisplayFlags = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeHintDisplayFlags) = marshaller.write(ctx, buffer, value)
    }
}
