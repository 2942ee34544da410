/*
 * Defines the five kinds a build event can have and serializes them by delegating both read and
 * write to a framework enum marshaller. The id reported here is the same one BuildEventsModel
 * registers for this class name.
 */
package com.jetbrains.rider.model.build

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Constant order is part of the wire format, because OutputBuildEventReference writes these values
 * as ordinals.
 */
enum class BuildEventKind {
    Error, 
    Warning, 
    Reference, 
    Info, 
    Message; 
    
    companion object : IMarshaller<BuildEventKind> {
        // Reads the ordinal with a range check and writes the ordinal
        val marshaller: UniversalMarshaller<BuildEventKind> = FrameworkMarshallers.enum<BuildEventKind>()
        
        override val _type: KClass<BuildEventKind> = BuildEventKind::class
        /**
         * Must equal the id that BuildEventsModel pairs with this class name, or lazy lookup will
         * not reach this companion.
         */
        override val id: RdId get() = RdId(2847654335233304947)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BuildEventKind {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BuildEventKind)  {
            marshaller.write(ctx, buffer, value)
        }
    }
}
