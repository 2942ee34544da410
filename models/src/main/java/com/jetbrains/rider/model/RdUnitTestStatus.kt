/*
 * Lists the statuses a unit test session can report and carries them over the rd protocol. The
 * companion marshaller hands both read and write to the framework's enum marshaller, so a value's
 * encoding depends on that marshaller and on this list of constants, which both peers need to
 * share.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdUnitTestStatus {
    None, 
    Unknown, 
    Ignored, 
    Success, 
    Inconclusive, 
    Failed, 
    Aborted, 
    Pending, 
    Running;
    
    companion object : IMarshaller<RdUnitTestStatus> {
        override val _type: KClass<RdUnitTestStatus> = RdUnitTestStatus::class
        override val id: RdId get() = RdId(4872306890135979213)
        
        /**
         * Created once, when the companion is initialised, and reused by every read and write
         * call.
         */
        val marshaller: UniversalMarshaller<RdUnitTestStatus> = FrameworkMarshallers.enum<RdUnitTestStatus>()
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestStatus) = marshaller.write(ctx, buffer, value)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestStatus = marshaller.read(ctx, buffer)
    }
}
