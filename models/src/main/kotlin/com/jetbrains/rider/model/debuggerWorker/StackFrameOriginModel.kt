package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Protocol enum. Its companion forwards read and write to the framework enum marshaller, so the
 * encoding is whatever that marshaller produces.
 */
enum class StackFrameOriginModel {
    ;

    companion object : IMarshaller<StackFrameOriginModel> {
        val marshaller: UniversalMarshaller<StackFrameOriginModel> = FrameworkMarshallers.enum<StackFrameOriginModel>()

        override val _type: KClass<StackFrameOriginModel> = StackFrameOriginModel::class
        override val id: RdId get() = RdId(3264119890129823986L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StackFrameOriginModel = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StackFrameOriginModel) = marshaller.write(ctx, buffer, value)
    }
}
