/*
 * Names the three window kinds a model can carry and lets the enum serve as its own marshaller.
 * The companion object implements IMarshaller, and its read and write both hand off to one
 * UniversalMarshaller built from the buffer's enum helpers.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import kotlin.reflect.KClass

enum class WindowType {
    ToolWindow, 
    DocumentWindow, 
    ModalWindow;
    companion object : IMarshaller<WindowType> {
        override val _type: KClass<WindowType> = WindowType::class
        /**
         * This is a getter, so each access wraps the fixed constant in a new RdId rather than
         * storing one.
         */
        override val id: RdId get() = (17965856567822269L).let(::RdId)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WindowType  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WindowType)  {
            marshaller.write(ctx, buffer, value)
        }
        
        // Enums travel as their ordinal; out-of-range ordinals are rejected on read
        val marshaller: UniversalMarshaller<WindowType> = FrameworkMarshallers.create(WindowType::class, { buffer -> buffer.readEnum<WindowType>() }, {buffer, value -> buffer.writeEnum(value)})
    }
}
