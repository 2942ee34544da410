package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdAspNetCoreModuleVersion {
    ;

    /**
     * Read and write both go through the one enum marshaller built here, so a value's wire form is
     * whatever FrameworkMarshallers.enum defines for this type.
     */
    companion object : IMarshaller<RdAspNetCoreModuleVersion> {
        val marshaller: UniversalMarshaller<RdAspNetCoreModuleVersion> = FrameworkMarshallers.enum<RdAspNetCoreModuleVersion>()

        override val _type: KClass<RdAspNetCoreModuleVersion> = RdAspNetCoreModuleVersion::class
        override val id: RdId get() = RdId(157388650972256249L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAspNetCoreModuleVersion = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAspNetCoreModuleVersion) = marshaller.write(ctx, buffer, value)
    }
}
