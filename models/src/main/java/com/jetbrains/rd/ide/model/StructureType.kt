/*
 * Lists two structure kinds, Local and Full, and serializes them through a marshaller built from
 * the framework's enum read and write helpers. The companion's read and write only delegate to
 * that shared marshaller, so the encoding is defined in one place.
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

enum class StructureType {
    /**
     * Values are sent by ordinal, so reordering or inserting constants changes how existing data
     * decodes. New constants belong at the end.
     */
    Local,
    Full;
    
    companion object : IMarshaller<StructureType> {
        // Enum values are serialized by their ordinal
        val marshaller: UniversalMarshaller<StructureType> = FrameworkMarshallers.create(StructureType::class, { s -> s.readEnum<StructureType>() }, { s, v -> s.writeEnum(v) })
        
        override val _type: KClass<StructureType> = StructureType::class
        override val id: RdId get() = RdId(-2602185316306491910L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StructureType = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StructureType)  {marshaller.write(ctx, buffer, value)}
        
        
    }
    
    
}
