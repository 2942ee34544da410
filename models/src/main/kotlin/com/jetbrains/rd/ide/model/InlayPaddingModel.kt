package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import kotlin.reflect.KClass

/**
 * The padding of a scaled container presentation, on the wire left, right, top, bottom.
 */
data class InlayPaddingModel (
    val left: Int,
    val right: Int,
    val top: Int,
    val bottom: Int
) : IPrintable {
    companion object : IMarshaller<InlayPaddingModel> {
        override val _type: KClass<InlayPaddingModel> = InlayPaddingModel::class
        override val id: RdId get() = RdId(8229318281672652151L)

        /**
         * Kotlin evaluates arguments left to right, so the four reads fill left, right, top,
         * bottom in the order write emits them.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlayPaddingModel =
            InlayPaddingModel(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt())

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlayPaddingModel) {
            buffer.writeInt(value.left)
            buffer.writeInt(value.right)
            buffer.writeInt(value.top)
            buffer.writeInt(value.bottom)
        }
    }
}
