/*
 * Lists how much of a dialog's layout is kept: nothing, position, size, or both. The companion
 * object is this type's rd marshaller; it hands read and write to one enum marshaller from
 * FrameworkMarshallers and gives the type a fixed RdId.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class DialogLayoutPersistenceMode {
    NONE,
    POSITION,
    SIZE,
    SIZE_AND_POSITION;

    companion object : IMarshaller<DialogLayoutPersistenceMode> {
        /**
         * Built once with the companion, so every read and write goes through this one instance
         * and its encoding.
         */
        val marshaller: UniversalMarshaller<DialogLayoutPersistenceMode> = FrameworkMarshallers.enum<DialogLayoutPersistenceMode>()

        override val _type: KClass<DialogLayoutPersistenceMode> = DialogLayoutPersistenceMode::class
        override val id: RdId get() = RdId(6454550278436859869)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DialogLayoutPersistenceMode = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DialogLayoutPersistenceMode) = marshaller.write(ctx, buffer, value)
    }
}
