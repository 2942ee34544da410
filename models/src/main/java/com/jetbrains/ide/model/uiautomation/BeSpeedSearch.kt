/*
 * Lists four speed-search modes, from disabled through highlighting to two filtering variants. The
 * companion's read and write pass every call to a generic enum marshaller from
 * FrameworkMarshallers, under a fixed protocol type id.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BeSpeedSearch {
    DISABLED,
    ENABLED_HIGHLIGHT,
    ENABLED_FILTER_AUTO,
    ENABLED_FILTER_ALWAYS_VISIBLE
    ;
    companion object: IMarshaller<BeSpeedSearch> {
        /**
         * This one instance backs both read and write, so encoding and decoding stay symmetric.
         */
        val marshaller: UniversalMarshaller<BeSpeedSearch> = FrameworkMarshallers.enum()

        override val _type: KClass<BeSpeedSearch> = BeSpeedSearch::class
        override val id: RdId get() = RdId(2047624881662610233L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSpeedSearch = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSpeedSearch) = marshaller.write(ctx, buffer, value)

    }
}
