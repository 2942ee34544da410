/*
 * Lists the reasons a project can be left unloaded and lets the values travel through the rd
 * framework. The companion gives the enum its own type id and hands all reading and writing to one
 * framework enum marshaller.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class RdUnloadProjectState {
    LoadFailed, 
    Unloaded, 
    Skipped, 
    NotSupported, 
    Filtered;
    companion object : IMarshaller<RdUnloadProjectState> {
        /**
         * Both read and write delegate to this single instance, so encoding and decoding always
         * use the same enum mapping.
         */
        val marshaller = FrameworkMarshallers.enum<RdUnloadProjectState>()
        
        override val _type: KClass<RdUnloadProjectState> = RdUnloadProjectState::class
        override val id: RdId get() = RdId(2372108468442369052)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnloadProjectState = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnloadProjectState) = marshaller.write(ctx, buffer, value)
    }
}
