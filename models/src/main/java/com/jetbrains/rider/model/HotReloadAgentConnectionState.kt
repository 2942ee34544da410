/*
 * Defines a fixed set of connection states and how they are sent between peers. The companion
 * hands reading and writing to one shared framework enum marshaller and supplies the type id that
 * matches this enum on the wire.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class HotReloadAgentConnectionState {
    Connected,
    ReadStreamFailed,
    Broken,
    Disposed,
    Canceled,
    UnhandledException;
    
    companion object : IMarshaller<HotReloadAgentConnectionState> {
        /**
         * Shared enum marshaller; it encodes constants by their position in the enum, so
         * reordering or inserting constants changes what the peer decodes.
         */
        val marshaller = FrameworkMarshallers.enum<HotReloadAgentConnectionState>()
        
        override val _type: KClass<HotReloadAgentConnectionState> = HotReloadAgentConnectionState::class
        /**
         * Fixed type id for this enum; both peers must use the same value.
         */
        override val id: RdId get() = RdId(-909080701654486879)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = marshaller.read(ctx, buffer) as HotReloadAgentConnectionState
        /**
         * Writing goes through the same shared marshaller as read, so both directions use one
         * encoding.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HotReloadAgentConnectionState)
            = marshaller.write(ctx, buffer, value)
    }
}
