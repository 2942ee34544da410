package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Protocol enum serialised through the shared framework enum marshaller. Both ends must hold the
 * same set of constants.
 */
enum class StatisticsKind {
    ;

    companion object : IMarshaller<StatisticsKind> {
        val marshaller: UniversalMarshaller<StatisticsKind> = FrameworkMarshallers.enum<StatisticsKind>()

        override val _type: KClass<StatisticsKind> = StatisticsKind::class
        override val id: RdId get() = RdId(-2644170062603368573L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StatisticsKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StatisticsKind) = marshaller.write(ctx, buffer, value)
    }
}
