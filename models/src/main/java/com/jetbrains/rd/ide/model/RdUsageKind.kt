/*
 * Lists the kinds a usage can have and makes the enum serializable. The companion implements the
 * marshaller interface by delegating both `write` and `read` to one enum marshaller that
 * `FrameworkMarshallers.enum` builds.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdUsageKind {
    Target,
    ReadUsage,
    WriteUsage,
    Navigation,
    Other,
    ;
    
    companion object : IMarshaller<RdUsageKind> {
        /**
         * This single shared instance is used by both `write` and `read`, so both directions
         * encode the constants the same way.
         */
        val marshaller: UniversalMarshaller<RdUsageKind> = FrameworkMarshallers.enum<RdUsageKind>()
        
        override val _type: KClass<RdUsageKind> = RdUsageKind::class
        
        /**
         * A getter that builds the type id from a constant on each access.
         */
        override val id: RdId get() = RdId(552690291601263792L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, `value`: RdUsageKind) {
            marshaller.write(ctx,buffer, value)
        }
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageKind = marshaller.read(ctx,buffer) as RdUsageKind
    }
}
