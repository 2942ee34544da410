package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can be built on this side.
 */
enum class ScaffoldedItemStatus {
    ;

    companion object : IMarshaller<ScaffoldedItemStatus> {
        /**
         * Serialization is handled entirely by the framework's enum marshaller.
         */
        val marshaller: UniversalMarshaller<ScaffoldedItemStatus> = FrameworkMarshallers.enum<ScaffoldedItemStatus>()

        override val _type: KClass<ScaffoldedItemStatus> = ScaffoldedItemStatus::class
        override val id: RdId get() = RdId(-7784918128560956075L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScaffoldedItemStatus = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScaffoldedItemStatus) = marshaller.write(ctx, buffer, value)
    }
}
