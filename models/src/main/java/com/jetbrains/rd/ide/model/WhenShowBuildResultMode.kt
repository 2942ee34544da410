/*
 * Lists four modes for when a build result is shown. The companion serializes them by handing both
 * read and write to a framework enum marshaller, built once for this type.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class WhenShowBuildResultMode {
    Always, 
    ForWarningsOrErrors, 
    ForErrors, 
    Never;
    
    companion object : IMarshaller<WhenShowBuildResultMode> {
        /**
         * A single marshaller instance is created with the companion and reused by every read and
         * write.
         */
        val marshaller: UniversalMarshaller<WhenShowBuildResultMode> = FrameworkMarshallers.enum<WhenShowBuildResultMode>()
        
        override val _type: KClass<WhenShowBuildResultMode> = WhenShowBuildResultMode::class
        override val id: RdId get() = RdId(7109384428170982532)
        
        @Suppress("UNCHECKED_CAST") 
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WhenShowBuildResultMode  {
            // The enum encoding belongs to the framework marshaller, so read and write must both
            // go through it.
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WhenShowBuildResultMode)  {
            marshaller.write(ctx, buffer, value)
        }
    }
}
