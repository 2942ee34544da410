package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Protocol enum whose companion forwards both directions to the shared framework enum marshaller
 * built below.
 */
enum class TypeTag {
    ;

    companion object : IMarshaller<TypeTag> {
        val marshaller: UniversalMarshaller<TypeTag> = FrameworkMarshallers.enum<TypeTag>()

        override val _type: KClass<TypeTag> = TypeTag::class
        override val id: RdId get() = RdId(5907490262503956308L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TypeTag = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TypeTag) = marshaller.write(ctx, buffer, value)
    }
}
