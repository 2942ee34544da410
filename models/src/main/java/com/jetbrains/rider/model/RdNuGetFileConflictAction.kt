/*
 * Lists the three ways of handling file conflicts and makes the enum serializable. Its companion
 * sends both write and read to one shared framework enum marshaller, so both directions use the
 * same encoding.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class RdNuGetFileConflictAction {
    Prompt,
    IgnoreAll,
    OverwriteAll
    ;
    
    companion object : IMarshaller<RdNuGetFileConflictAction> {
        val marshaller = FrameworkMarshallers.enum<RdNuGetFileConflictAction>()
        override val _type: KClass<RdNuGetFileConflictAction> = RdNuGetFileConflictAction::class
        /**
         * The getter builds a new RdId from a fixed constant on each access, so the reported id
         * stays the same.
         */
        override val id: RdId get() = RdId(-8310692228814226354L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetFileConflictAction)  {
            marshaller.write(ctx, buffer, value)
        }    
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetFileConflictAction  {
            return marshaller.read(ctx, buffer)
        }    
    }
}
