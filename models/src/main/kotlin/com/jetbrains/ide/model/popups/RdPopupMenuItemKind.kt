package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdPopupMenuItemKind {
    Intention,
    ErrorFix,
    Notification,
    Other,
    Gutter,
    InspectionFix;

    companion object : IMarshaller<RdPopupMenuItemKind> {
        /**
         * read and write share this single marshaller built from the enum, so both directions
         * always use the same encoding for these six constants.
         */
        val marshaller: UniversalMarshaller<RdPopupMenuItemKind> = FrameworkMarshallers.enum<RdPopupMenuItemKind>()

        override val _type: KClass<RdPopupMenuItemKind> = RdPopupMenuItemKind::class
        override val id: RdId get() = RdId(-4925396104176014484L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuItemKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuItemKind) = marshaller.write(ctx, buffer, value)
    }
}
