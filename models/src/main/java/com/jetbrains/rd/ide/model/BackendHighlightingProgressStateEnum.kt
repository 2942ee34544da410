/*
 * Defines a three-state enum for backend highlighting progress and makes its companion the enum's
 * own marshaller, so code that needs an IMarshaller can pass the type itself. Both read and write
 * hand off to one shared framework enum marshaller, which keeps the wire encoding in a single
 * place.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BackendHighlightingProgressStateEnum {
    OFF, 
    LOCAL_STAGES, 
    GLOBAL_STAGES;
    companion object : IMarshaller<BackendHighlightingProgressStateEnum> {
        // Reads and writes the ordinal, rejecting values outside the enum's range
        val marshaller: UniversalMarshaller<BackendHighlightingProgressStateEnum> = FrameworkMarshallers.enum<BackendHighlightingProgressStateEnum>()
        
        override val _type: KClass<BackendHighlightingProgressStateEnum> = BackendHighlightingProgressStateEnum::class
        /**
         * A getter, so a new RdId is built from the same constant on each access.
         */
        override val id: RdId get() = RdId(-7267168141958776586)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendHighlightingProgressStateEnum = 
            marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendHighlightingProgressStateEnum) {
            marshaller.write(ctx, buffer, value)
        }
        
    }
}
