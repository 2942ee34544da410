/*
 * Lists the kinds of UI event a BeEvent can report. Serialization delegates entirely to a generic
 * enum marshaller from FrameworkMarshallers, and the companion's read and write just forward to
 * it.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BeEventType {
    TYPING, POSITION_CHANGED, CLICK, DOUBLE_CLICK, RIGHT_CLICK, FOCUS_GAINED, FOCUS_LOST, SELECTION_CHANGED, SHORTCUT_PRESSED, VALIDATE;
    companion object : IMarshaller<BeEventType> {
        override val _type: KClass<BeEventType> = BeEventType::class
        override val id: RdId get() = RdId(539589118677530078)

        /**
         * One shared marshaller instance serves every read and write of this enum.
         */
        val marshaller: UniversalMarshaller<BeEventType> = FrameworkMarshallers.enum<BeEventType>()

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEventType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEventType) = marshaller.write(ctx, buffer, value)

    }
}
