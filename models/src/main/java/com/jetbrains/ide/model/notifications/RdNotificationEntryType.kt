/*
 * Declares the three severities a notification entry can have, and a companion that reads and
 * writes them through the framework's enum marshaller under a fixed RdId.
 */
package com.jetbrains.ide.model.notifications

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdNotificationEntryType {
    /**
     * Wire values follow declaration order, with ERROR as 0, WARN as 1 and INFO as 2, so inserting
     * or reordering entries changes what an existing peer reads.
     */
    ERROR, 
    WARN, 
    INFO;
    
    companion object : IMarshaller<RdNotificationEntryType> {
        // entries are written and read as their ordinal
        val marshaller: UniversalMarshaller<RdNotificationEntryType> = FrameworkMarshallers.enum<RdNotificationEntryType>()
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNotificationEntryType {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNotificationEntryType)  {
            marshaller.write(ctx, buffer, value)
        }
        
        override val _type: KClass<RdNotificationEntryType> = RdNotificationEntryType::class
        override val id: RdId get() = RdId(5177489634913409404L)
    }
}
