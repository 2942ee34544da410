/*
 * Lists the toolbar appearance variants and serializes them through the framework's generic enum
 * marshaller, to which the companion's `read` and `write` simply delegate.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class ToolbarStyle {
    DEFAULT, 
    FOCUSABLE, 
    MINIMAL;
    
    companion object : IMarshaller<ToolbarStyle> {
        val marshaller = FrameworkMarshallers.enum<ToolbarStyle>()
        
        override val _type: KClass<ToolbarStyle> = ToolbarStyle::class
        /**
         * This fixed id identifies the type to the serializer registry, so it must stay the same
         * on both ends.
         */
        override val id: RdId get() = RdId(-1252830686614362455L)
    
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolbarStyle)  =
            marshaller.write(ctx, buffer, value)
    
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolbarStyle  =
            marshaller.read(ctx, buffer)
    }
}
