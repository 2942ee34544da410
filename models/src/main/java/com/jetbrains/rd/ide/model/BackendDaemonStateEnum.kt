/*
 * Lists the eight daemon states and lets them cross the wire through the shared rd enum
 * marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BackendDaemonStateEnum {
    HIDDEN, 
    UNSUPPORTED, 
    DISABLED, 
    SUSPENDED, 
    INVALIDATED, 
    IN_PROGRESS_LOCAL, 
    IN_PROGRESS_GLOBAL, 
    UP_TO_DATE;
    
    companion object : IMarshaller<BackendDaemonStateEnum> {
        /**
         * Built once with the companion; read and write below only delegate to it, so the enum's
         * encoding is whatever FrameworkMarshallers.enum produces.
         */
        val marshaller: UniversalMarshaller<BackendDaemonStateEnum> = FrameworkMarshallers.enum<BackendDaemonStateEnum>()
        /**
         * The getter builds a new RdId from the same constant on each access.
         */
        override val id: RdId get() = RdId(-4385046713859670579)
        override val _type: KClass<BackendDaemonStateEnum> = BackendDaemonStateEnum::class
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendDaemonStateEnum  = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendDaemonStateEnum) = marshaller.write(ctx, buffer, value)
    }
}
