/*
 * Lists horizontal text placements as an enum that rd can serialize. The companion has a fixed
 * type id and delegates both read and write to a single enum marshaller, so the wire form is
 * whatever that marshaller produces.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BeTextHorizontalPosition {
    LEADING, 
    TRAILING, 
    LEFT, 
    RIGHT, 
    CENTER;
    
    //companion
    
    companion object : IMarshaller<BeTextHorizontalPosition> {
        /**
         * Shared marshaller built by FrameworkMarshallers.enum. Other models refer to it as
         * BeTextHorizontalPosition.marshaller, as the other file does for similar enums.
         */
        val marshaller: UniversalMarshaller<BeTextHorizontalPosition> = FrameworkMarshallers.enum<BeTextHorizontalPosition>()
        
        override val _type: KClass<BeTextHorizontalPosition> = BeTextHorizontalPosition::class
        override val id: RdId get() = RdId(-8378843745632467760)
        
        /**
         * read and write both delegate to the same marshaller, so the two directions stay
         * consistent.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextHorizontalPosition = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextHorizontalPosition)  = marshaller.write(ctx, buffer, value)
    }
}
