package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdAddReferenceItemType {
    ;

    companion object : IMarshaller<RdAddReferenceItemType> {
        /**
         * Both directions delegate to this marshaller, which keeps them symmetric.
         */
        val marshaller: UniversalMarshaller<RdAddReferenceItemType> = FrameworkMarshallers.enum<RdAddReferenceItemType>()

        override val _type: KClass<RdAddReferenceItemType> = RdAddReferenceItemType::class
        /**
         * Constructed on each access, always with this value.
         */
        override val id: RdId get() = RdId(-6468407031077233268L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddReferenceItemType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddReferenceItemType) = marshaller.write(ctx, buffer, value)
    }
}
