/*
 * Tells whether a dialog is modal or non-modal. The companion object marshals the value for the rd
 * protocol, passing read and write to one framework enum marshaller, and gives the type a fixed
 * RdId.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class DialogModality {
    MODAL,
    NON_MODAL;

    companion object : IMarshaller<DialogModality> {
        /**
         * Created once and shared by read and write.
         */
        val marshaller: UniversalMarshaller<DialogModality> = FrameworkMarshallers.enum<DialogModality>()

        override val _type: KClass<DialogModality> = DialogModality::class
        override val id: RdId get() = RdId(5134356276764494652)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DialogModality = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DialogModality) = marshaller.write(ctx, buffer, value)
    }
}
