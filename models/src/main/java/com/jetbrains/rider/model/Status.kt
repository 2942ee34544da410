/*
 * Lists the states a started process can report, and serializes them through the rd framework's
 * generic enum marshaller. read and write both delegate to one shared marshaller instance, so both
 * sides use the same encoding.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class Status {
    Ready,
    CouldNotStart,
    UnexpectedExited,
    NotAlive;
    
    //companion
    
    companion object : IMarshaller<Status> {
        /**
         * Built once when the companion initializes, then reused by every read and write call.
         */
        val marshaller = FrameworkMarshallers.enum<Status>()
        
        override val _type: KClass<Status> = Status::class
        
        /**
         * A getter, so each access builds a fresh RdId holding the same constant.
         */
        override val id: RdId get() = RdId(19348922853)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Status = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Status) = marshaller.write(ctx, buffer, value)
    }
}
