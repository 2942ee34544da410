package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Protocol enum. Reading and writing go through one shared framework enum marshaller, so both ends
 * must agree on its constants.
 */
enum class ValueResultKind {
    ;

    companion object : IMarshaller<ValueResultKind> {
        val marshaller: UniversalMarshaller<ValueResultKind> = FrameworkMarshallers.enum<ValueResultKind>()

        override val _type: KClass<ValueResultKind> = ValueResultKind::class
        override val id: RdId get() = RdId(-379253283005691146L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValueResultKind = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValueResultKind) = marshaller.write(ctx, buffer, value)
    }
}
