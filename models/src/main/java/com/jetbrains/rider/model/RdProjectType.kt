/*
 * Lists the project kinds a template can target and serializes them through a framework enum
 * marshaller. The companion's read and write simply forward to that shared instance under a fixed
 * type id.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdProjectType {
    Default,
    Web,
    Android,
    Macios,
    XamlProject,
    MAUI,
    BlazorWasm,
    AspireHost,
    AzureFunction;
    
    companion object : IMarshaller<RdProjectType> {
        override val _type: KClass<RdProjectType> = RdProjectType::class
        
        override val id: RdId get() = RdId(-3824320466110683378)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectType  = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectType)  = marshaller.write(ctx, buffer, value)
        
        
        /**
         * Built once when the companion is initialized, and read and write rely on it being set
         * before their first call.
         */
        val marshaller = FrameworkMarshallers.enum<RdProjectType>()
    }
    
}
