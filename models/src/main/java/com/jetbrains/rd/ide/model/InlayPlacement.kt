/*
 * Lists the four places an inlay can sit and gives the enum its own marshaller so values can
 * travel over the rd protocol. The companion object passes both write and read to one shared enum
 * marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Constants go over the wire by ordinal, so reordering or inserting one changes what values
 * written by the other side decode to.
 */
enum class InlayPlacement {
    INLINE,
    ABOVE_LINE,
    BELOW_LINE,
    AFTER_LINE_END;

    companion object : IMarshaller<InlayPlacement> {
        // Ordinal-based marshaller; reading rejects ordinals outside the enum's range
        val marshaller: UniversalMarshaller<InlayPlacement> = FrameworkMarshallers.enum()

        override val _type: KClass<InlayPlacement> = InlayPlacement::class

        override val id: RdId get() = RdId(2303916121838081593L)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlayPlacement) {
            marshaller.write(ctx, buffer, value)
        }

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlayPlacement {
            return marshaller.read(ctx, buffer)
        }
    }
}
