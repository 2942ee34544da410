package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import kotlin.reflect.KClass

/**
 * Room for a text of the given length in the inlay font (small or normal), drawn empty.
 */
data class TextPlaceholderPresentationModel (
    val length: Int,
    val isSmall: Boolean
) : InlayPresentationModel() {
    companion object : IMarshaller<TextPlaceholderPresentationModel> {
        override val _type: KClass<TextPlaceholderPresentationModel> = TextPlaceholderPresentationModel::class
        override val id: RdId get() = RdId(8034971551509603049L)

        /**
         * The wire layout is an Int length followed by a Bool. The data class derives equals and
         * hashCode from both fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextPlaceholderPresentationModel {
            val length = buffer.readInt()
            val isSmall = buffer.readBool()
            return TextPlaceholderPresentationModel(length, isSmall)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextPlaceholderPresentationModel) {
            buffer.writeInt(value.length)
            buffer.writeBool(value.isSmall)
        }
    }
}
