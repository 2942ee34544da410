/*
 * Lists the two kinds of path picker, File and Folder, and acts as its own marshaller by
 * forwarding read and write to the framework's generic enum marshaller.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class PathChooserType {
    File, 
    Folder;
    
    companion object : IMarshaller<PathChooserType> {
        override val _type: KClass<PathChooserType> = PathChooserType::class
        override val id: RdId get() = RdId(4628507449424090397)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PathChooserType = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PathChooserType) = marshaller.write(ctx, buffer, value)
        
        /**
         * Initialized along with the companion object, so it is ready before read or write can run
         * even though it is declared after them.
         */
        val marshaller: UniversalMarshaller<PathChooserType> = FrameworkMarshallers.enum<PathChooserType>()
    }
}
