package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdChangeSettings {
    ;

    /**
     * Serialization is handed to the shared enum marshaller, so read and write stay symmetric by
     * construction.
     */
    companion object : IMarshaller<RdChangeSettings> {
        val marshaller: UniversalMarshaller<RdChangeSettings> = FrameworkMarshallers.enum<RdChangeSettings>()

        override val _type: KClass<RdChangeSettings> = RdChangeSettings::class
        /**
         * The getter builds a new RdId from the same constant on every access.
         */
        override val id: RdId get() = RdId(-1208483650616671608L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdChangeSettings = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdChangeSettings) = marshaller.write(ctx, buffer, value)
    }
}
