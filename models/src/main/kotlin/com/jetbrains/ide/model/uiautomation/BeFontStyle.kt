package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Values go on the wire by ordinal: SEMIBOLD 0, BOLD 1, DEFAULT 2, MONOSPACE 3, ITALIC 4.
 * Reordering or inserting constants changes what peers read.
 */
enum class BeFontStyle {
    SEMIBOLD,
    BOLD,
    DEFAULT,
    MONOSPACE,
    ITALIC;

    companion object : IMarshaller<BeFontStyle> {
        val marshaller: UniversalMarshaller<BeFontStyle> = FrameworkMarshallers.enum<BeFontStyle>()

        override val _type: KClass<BeFontStyle> = BeFontStyle::class
        override val id: RdId get() = RdId(5341421535122217903L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeFontStyle = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeFontStyle) = marshaller.write(ctx, buffer, value)
    }
}
