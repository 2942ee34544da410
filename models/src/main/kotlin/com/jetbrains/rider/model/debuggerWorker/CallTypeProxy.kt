package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants; serialization is delegated to the shared framework enum marshaller.
 */
enum class CallTypeProxy {
    ;

    companion object : IMarshaller<CallTypeProxy> {
        /**
         * Created once and used by both read and write so both sides use one encoding.
         */
        val marshaller: UniversalMarshaller<CallTypeProxy> = FrameworkMarshallers.enum<CallTypeProxy>()

        override val _type: KClass<CallTypeProxy> = CallTypeProxy::class
        override val id: RdId get() = RdId(-1855805816855607062L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CallTypeProxy = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CallTypeProxy) = marshaller.write(ctx, buffer, value)
    }
}
