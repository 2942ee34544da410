/*
 * Lists seven kinds of output message and lets the rd protocol serialize them. The companion
 * object does no encoding of its own: it hands both reading and writing to the framework's enum
 * marshaller.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class TxOutputKind {
    Error,
    Warning,
    Reference,
    Info,
    Message,
    Console,
    Success;
    companion object : IMarshaller<TxOutputKind> {
        override val _type: KClass<TxOutputKind> = TxOutputKind::class
        
        @Suppress("UNREACHABLE_CODE")
        override val id: RdId get() = RdId(-1246291915266603636L)
        
        /**
         * Read and write both delegate to this one marshaller, so the two directions cannot drift
         * apart.
         */
        val marshaller = FrameworkMarshallers.enum<TxOutputKind>()
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TxOutputKind) = marshaller.write(ctx, buffer, value)
    }
}
