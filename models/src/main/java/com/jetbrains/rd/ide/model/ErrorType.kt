/*
 * Lists two error origins, frontend and backend, and marshals them by delegating both read and
 * write to one enum marshaller that the framework builds for this type.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ErrorType {
    Frontend,
     Backend;
    
    companion object : IMarshaller<ErrorType> {
        /**
         * Created once with the companion, so every read and write shares it.
         */
        val marshaller: UniversalMarshaller<ErrorType> = FrameworkMarshallers.enum<ErrorType>()
        override val _type: KClass<ErrorType> = ErrorType::class
        
        override val id: RdId get() = RdId(564443201803919)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ErrorType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ErrorType) = marshaller.write(ctx, buffer, value)
    }
}
