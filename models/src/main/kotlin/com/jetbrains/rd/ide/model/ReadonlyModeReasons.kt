package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * This enum declares no constants, so no value of it can be built on this side.
 */
enum class ReadonlyModeReasons {
    ;

    companion object : IMarshaller<ReadonlyModeReasons> {
        /**
         * read and write both delegate to the framework's enum marshaller.
         */
        val marshaller: UniversalMarshaller<ReadonlyModeReasons> = FrameworkMarshallers.enum<ReadonlyModeReasons>()

        override val _type: KClass<ReadonlyModeReasons> = ReadonlyModeReasons::class
        override val id: RdId get() = RdId(-1208588114778524401L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ReadonlyModeReasons = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ReadonlyModeReasons) = marshaller.write(ctx, buffer, value)
    }
}
