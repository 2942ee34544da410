/*
 * Lists the two kinds of special path, File and Folder. The companion read and write both delegate
 * to one framework enum marshaller, so both directions share one encoding.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class RdSpecialPathKind {
    File,
    Folder;
    
    companion object : IMarshaller<RdSpecialPathKind> {
        /**
         * One framework enum marshaller, created once and shared by read and write.
         */
        val marshaller = FrameworkMarshallers.enum<RdSpecialPathKind>()
        
        override val _type: KClass<RdSpecialPathKind> = RdSpecialPathKind::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSpecialPathKind =
            marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSpecialPathKind) =
            marshaller.write(ctx, buffer, value)
        
        /**
         * A constant identifier; each access builds an RdId from the same value.
         */
        override val id: RdId
            get() = RdId(-7857930774225249075)
    }
}
