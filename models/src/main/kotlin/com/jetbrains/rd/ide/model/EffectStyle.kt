package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Both sides decode with the same enum marshaller, so the constants here must stay in step with
 * the peer's.
 */
enum class EffectStyle {
    StraightUnderline,
    WeavyUnderline,
    StrikeOut,
    None;

    companion object : IMarshaller<EffectStyle> {
        val marshaller: UniversalMarshaller<EffectStyle> = FrameworkMarshallers.enum<EffectStyle>()

        override val _type: KClass<EffectStyle> = EffectStyle::class
        override val id: RdId get() = RdId(3487498580208344261L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EffectStyle = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EffectStyle) = marshaller.write(ctx, buffer, value)
    }
}
