package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * SIMPLE has ordinal 0, its value on the wire. Adding constants before it would change what peers
 * read.
 */
enum class BeDialogStyle {
    SIMPLE;

    companion object : IMarshaller<BeDialogStyle> {
        val marshaller: UniversalMarshaller<BeDialogStyle> = FrameworkMarshallers.enum<BeDialogStyle>()

        override val _type: KClass<BeDialogStyle> = BeDialogStyle::class
        /**
         * The id tags this type on the wire, so both sides must agree on it.
         */
        override val id: RdId get() = RdId(4909433583647821590L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDialogStyle = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDialogStyle) = marshaller.write(ctx, buffer, value)
    }
}
