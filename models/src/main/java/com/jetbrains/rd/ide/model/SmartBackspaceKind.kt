/*
 * Defines the smart-backspace modes as an enum that the rd protocol can transfer. Its companion
 * serves as the IMarshaller under a fixed RdId but does no encoding itself. Instead, it forwards
 * read and write to an enum marshaller from FrameworkMarshallers.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class SmartBackspaceKind {
    OFF,
    AUTOINDENT,
    INDENT
    ;
    companion object : IMarshaller<SmartBackspaceKind> {
        /**
         * Created once when the companion is initialised and reused for every read and write.
         */
        val marshaller: UniversalMarshaller<SmartBackspaceKind> = FrameworkMarshallers.enum<SmartBackspaceKind>()
        override val _type: KClass<SmartBackspaceKind> = SmartBackspaceKind::class
        override val id: RdId get() = RdId(-8904633197865057571)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SmartBackspaceKind = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SmartBackspaceKind) = marshaller.write(ctx, buffer, value)
    }
}
