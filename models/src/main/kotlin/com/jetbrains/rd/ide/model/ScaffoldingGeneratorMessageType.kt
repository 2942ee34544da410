package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * An enum with no constants. No value of it can exist on this side.
 */
enum class ScaffoldingGeneratorMessageType {
    ;

    companion object : IMarshaller<ScaffoldingGeneratorMessageType> {
        /**
         * Both read and write go through this framework enum marshaller.
         */
        val marshaller: UniversalMarshaller<ScaffoldingGeneratorMessageType> = FrameworkMarshallers.enum<ScaffoldingGeneratorMessageType>()

        override val _type: KClass<ScaffoldingGeneratorMessageType> = ScaffoldingGeneratorMessageType::class
        override val id: RdId get() = RdId(-7163767843571583233L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScaffoldingGeneratorMessageType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScaffoldingGeneratorMessageType) = marshaller.write(ctx, buffer, value)
    }
}
