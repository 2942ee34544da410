/*
 * Lists five Roslyn severity levels, and its companion serves as their marshaller. Its read and
 * write calls are passed on to the framework's enum marshaller, so the wire form is whatever that
 * marshaller produces.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RoslynSeverity {
    Error, 
    Warning, 
    Info, 
    Hidden, 
    EncInfo; 
     
    companion object : IMarshaller<RoslynSeverity> {
        /**
         * A single instance, created once, handles the encoding for every read and write below.
         */
        val marshaller: UniversalMarshaller<RoslynSeverity> = FrameworkMarshallers.enum<RoslynSeverity>()
        
        override val _type: KClass<RoslynSeverity> = RoslynSeverity::class
        override val id: RdId get() = RdId(1675466850558909947L)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RoslynSeverity = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RoslynSeverity) = marshaller.write(ctx, buffer, value)
    }
}
