/*
 * Lists how a dialog ended: OK, CANCEL, CLOSE, or NONE. The companion object marshals these values
 * for the rd protocol through one framework enum marshaller and gives the type a fixed RdId.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class DialogResult {
    OK,
    CANCEL,
    CLOSE,
    NONE;

    companion object : IMarshaller<DialogResult> {
        /**
         * Created once and shared by read and write.
         */
        val marshaller: UniversalMarshaller<DialogResult> = FrameworkMarshallers.enum<DialogResult>()

        override val _type: KClass<DialogResult> = DialogResult::class
        override val id: RdId get() = RdId(-1664653879299511496)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DialogResult = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DialogResult) = marshaller.write(ctx, buffer, value)
    }
}
