package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Values cross the wire through the framework enum marshaller. Underline comes before Regular, and
 * that order must match the peer's, so don't sort these constants.
 */
enum class FontStyle {
    Underline,
    Regular,
    Bold,
    Italic,
    Strikeout;

    companion object : IMarshaller<FontStyle> {
        val marshaller: UniversalMarshaller<FontStyle> = FrameworkMarshallers.enum<FontStyle>()

        override val _type: KClass<FontStyle> = FontStyle::class
        override val id: RdId get() = RdId(-8269571417671248377L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FontStyle = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FontStyle) = marshaller.write(ctx, buffer, value)
    }
}
