package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * FrameworkMarshallers.enum puts values on the wire by ordinal, so MINIMIZE_MAXIMIZE_AND_CLOSE is
 * 0 and any new constant belongs after it.
 */
enum class BeDialogControlBox {
    MINIMIZE_MAXIMIZE_AND_CLOSE;

    companion object : IMarshaller<BeDialogControlBox> {
        val marshaller: UniversalMarshaller<BeDialogControlBox> = FrameworkMarshallers.enum<BeDialogControlBox>()

        override val _type: KClass<BeDialogControlBox> = BeDialogControlBox::class
        override val id: RdId get() = RdId(-3490740725127222039L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDialogControlBox = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDialogControlBox) = marshaller.write(ctx, buffer, value)
    }
}
