/*
 * Lists the states hot reload can be in and lets them travel over an rd protocol connection. The
 * companion object's read and write pass straight to a framework enum marshaller.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class HotReloadState {
    Ready, 
    SupportedButNotReady, 
    NotSupported, 
    Disabled, 
    NotAlive;
    
    companion object : IMarshaller<HotReloadState> {
        /**
         * The companion adds only the type and RdId itself. The encoding of each constant comes
         * from this shared enum marshaller.
         */
        val marshaller: UniversalMarshaller<HotReloadState> = FrameworkMarshallers.enum<HotReloadState>()
        override val _type: KClass<HotReloadState> = HotReloadState::class
        override val id: RdId get() = RdId(-2688754756186445090)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HotReloadState  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HotReloadState)  {
            marshaller.write(ctx, buffer, value)
        }
    }
}
