/*
 * Names the two executor kinds, Performance and Memory, and makes the enum's companion serve as
 * its own IMarshaller.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ExecutorType {
    Performance,
    Memory;
    companion object : IMarshaller<ExecutorType> {
        // Serializes the enum as its ordinal
        val marshaller: UniversalMarshaller<ExecutorType> = FrameworkMarshallers.enum<ExecutorType>()
        
        override val _type: KClass<ExecutorType> = ExecutorType::class
        override val id: RdId get() = RdId(-1626852718174524832)
        
        /**
         * read and write both delegate to marshaller. The _type and id here only identify the
         * type, while the wire format is the framework's enum format.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExecutorType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExecutorType) = marshaller.write(ctx, buffer, value)
    }
}
