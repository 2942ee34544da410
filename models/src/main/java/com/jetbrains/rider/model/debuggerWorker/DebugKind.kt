/*
 * Defines the two kinds of debug session, Live and Dump. Both read and write hand the work to the
 * rd framework's generic enum marshaller, so no encoding is written out here.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class DebugKind {
    Live, 
    Dump;
    
    companion object : IMarshaller<DebugKind> {
        override val _type: KClass<DebugKind> = DebugKind::class
        override val id: RdId get() = RdId(563218608056756)
        
        /**
         * A single instance is created with the companion, and both methods delegate to it.
         */
        val marshaller = FrameworkMarshallers.enum<DebugKind>()
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebugKind) = marshaller.write(ctx, buffer, value)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebugKind = marshaller.read(ctx, buffer)
    }
}
