package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class TxBuildEventKind {
    ;

    /**
     * Encoding is handed to the library enum marshaller, so both directions use one format.
     */
    companion object : IMarshaller<TxBuildEventKind> {
        val marshaller: UniversalMarshaller<TxBuildEventKind> = FrameworkMarshallers.enum<TxBuildEventKind>()

        override val _type: KClass<TxBuildEventKind> = TxBuildEventKind::class
        override val id: RdId get() = RdId(-629266702457519641L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TxBuildEventKind = marshaller.read(ctx, buffer)

        /**
         * Writes through the same marshaller that read uses.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TxBuildEventKind) = marshaller.write(ctx, buffer, value)
    }
}
