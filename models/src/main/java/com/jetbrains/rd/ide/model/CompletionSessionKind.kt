/*
 * Lists the three kinds a completion session can have. The companion acts as this enum's
 * marshaller so that CompletionSessionId can embed a kind in its own payload. Both read and write
 * simply delegate to one generic enum marshaller from the framework.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class CompletionSessionKind {
    Preemptive,
    Synchronous,
    CustomHost;
    
    
    //companion
    
    companion object : IMarshaller<CompletionSessionKind> {
        /**
         * A single shared instance backs both read and write, so the encoding stays symmetric.
         */
        val marshaller: UniversalMarshaller<CompletionSessionKind> = FrameworkMarshallers.enum<CompletionSessionKind>()
        
        override val _type: KClass<CompletionSessionKind> = CompletionSessionKind::class
        /**
         * Fixed type identifier, built as a new RdId on each access.
         */
        override val id: RdId get() = RdId(1694337530403300219)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionSessionKind  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionSessionKind)  {
            marshaller.write(ctx, buffer, value)
        }
    }
}
