/*
 * Defines a three-valued start mode and the marshaller that carries it over the rd protocol. The
 * companion delegates read and write to a generic enum marshaller.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The wire value follows declaration order: Always is 0, OnDebug is 1 and Disabled is 2.
 * Reordering or inserting entries changes which value each number decodes to.
 */
enum class MonitoringStartMode {
    Always, 
    OnDebug, 
    Disabled;
    companion object : IMarshaller<MonitoringStartMode> {
        // Writes the ordinal as an int; reading rejects ordinals outside the enum's range
        val marshaller: UniversalMarshaller<MonitoringStartMode> = FrameworkMarshallers.enum<MonitoringStartMode>()
        
        override val _type: KClass<MonitoringStartMode> = MonitoringStartMode::class
        override val id: RdId get() = RdId(5223828958377078442)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MonitoringStartMode = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MonitoringStartMode)  {
            marshaller.write(ctx, buffer, value)
        }
    }
}
