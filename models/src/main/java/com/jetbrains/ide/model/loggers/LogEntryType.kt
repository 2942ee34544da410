/*
 * Defines five log severity levels and how the rd protocol serializes them. The companion object
 * passes read and write to a framework enum marshaller and reports a fixed type id.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The marshaller encodes constants by ordinal, so their declaration order is part of the wire
 * format. Reordering or inserting constants changes what a peer decodes.
 */
public enum class LogEntryType {
    
    ERROR, 
    
    WARN, 
    
    INFO, 
    
    VERBOSE, 
    
    TRACE;
    
    
    companion object : IMarshaller<LogEntryType> {
        // Writes the ordinal; reading rejects ordinals outside the known values
        val marshaller: UniversalMarshaller<LogEntryType> = FrameworkMarshallers.enum<LogEntryType>()
        
        override val _type: KClass<LogEntryType> = LogEntryType::class
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LogEntryType = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LogEntryType) = marshaller.write(ctx, buffer, value)
        
        /**
         * Each access builds a new RdId, but always from the same constant, so the type's identity
         * never varies.
         */
        override val id: RdId get() = RdId(-1456342934465266789)
    }
}
