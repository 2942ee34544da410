package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants; read and write both go through the framework enum marshaller, so the wire
 * form is the shared enum encoding.
 */
enum class BreakpointHitCountModeModel {
    ;

    companion object : IMarshaller<BreakpointHitCountModeModel> {
        /**
         * Built once in the companion and reused for every read and write.
         */
        val marshaller: UniversalMarshaller<BreakpointHitCountModeModel> = FrameworkMarshallers.enum<BreakpointHitCountModeModel>()

        override val _type: KClass<BreakpointHitCountModeModel> = BreakpointHitCountModeModel::class
        override val id: RdId get() = RdId(-6235694396245687091L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointHitCountModeModel = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointHitCountModeModel) = marshaller.write(ctx, buffer, value)
    }
}
