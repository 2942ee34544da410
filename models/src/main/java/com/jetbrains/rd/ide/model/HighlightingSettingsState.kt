/*
 * Lists the four highlighting levels, and the enum's companion serves as its marshaller. Read and
 * write delegate to a framework enum marshaller from FrameworkMarshallers, so the wire form
 * follows that mechanism.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class HighlightingSettingsState {
    NONE, 
    SYNTAX_ONLY, 
    ESSENTIAL, 
    FULL;
    
    
    companion object : IMarshaller<HighlightingSettingsState> {
        @Suppress("UNCHECKED_CAST")
        val marshaller = FrameworkMarshallers.enum<HighlightingSettingsState>()
        override val _type: KClass<HighlightingSettingsState> = HighlightingSettingsState::class
        override val id: RdId get() = RdId(8586367985451556173)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlightingSettingsState = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlightingSettingsState) = marshaller.write(ctx, buffer, value)
        
    }
     
}
