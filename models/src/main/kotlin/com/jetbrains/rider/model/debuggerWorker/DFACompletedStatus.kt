package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants; read and write forward to the framework enum marshaller so the encoding
 * matches other enums.
 */
enum class DFACompletedStatus {
    ;

    companion object : IMarshaller<DFACompletedStatus> {
        /**
         * Built once and shared by read and write.
         */
        val marshaller: UniversalMarshaller<DFACompletedStatus> = FrameworkMarshallers.enum<DFACompletedStatus>()

        override val _type: KClass<DFACompletedStatus> = DFACompletedStatus::class
        override val id: RdId get() = RdId(5716160764142050858L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DFACompletedStatus = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DFACompletedStatus) = marshaller.write(ctx, buffer, value)
    }
}
