/*
 * Enumerates six sort keys, pairing exclusive and inclusive variants of running time, execution
 * time and memory traffic, and gives the rd framework a companion marshaller for them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class SortField {
    ExclusiveRunningTime,
    InclusiveRunningTime,
    ExclusiveExecutionTime,
    InclusiveExecutionTime,
    ExclusiveMemoryTraffic,
    InclusiveMemoryTraffic;
    
    
    
    companion object : IMarshaller<SortField> {
        override val _type: KClass<SortField> = SortField::class
        override val id: RdId get() = RdId(576301241602857)
        
        /**
         * Both read and write delegate to the shared enum marshaller built below, so the wire form
         * of a SortField is whatever FrameworkMarshallers.enum produces for this type; the
         * companion only adds the type and id the framework looks up.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SortField = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SortField) = marshaller.write(ctx, buffer, value)
        
        val marshaller: UniversalMarshaller<SortField> = FrameworkMarshallers.enum<SortField>()
    }
}
