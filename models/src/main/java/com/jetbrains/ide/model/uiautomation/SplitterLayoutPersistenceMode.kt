/*
 * Defines a two-value enum, NONE and PROPORTION, that the rd framework can serialize. Its
 * companion marshaller forwards read and write to a framework enum marshaller, so the encoding is
 * whatever that marshaller uses.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class SplitterLayoutPersistenceMode {
    NONE, 
    PROPORTION;
    //companion
    
    companion object : IMarshaller<SplitterLayoutPersistenceMode> {
        /**
         * Built once, when the companion is initialized, and shared by both read and write below.
         */
        val marshaller: UniversalMarshaller<SplitterLayoutPersistenceMode> = FrameworkMarshallers.enum<SplitterLayoutPersistenceMode>()
        
        override val _type: KClass<SplitterLayoutPersistenceMode> = SplitterLayoutPersistenceMode::class
        override val id get() = RdId(6906578975349539966)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SplitterLayoutPersistenceMode  = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SplitterLayoutPersistenceMode)   = marshaller.write(ctx, buffer, value)
    }
    
}
