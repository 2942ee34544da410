package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Enum read and written through the framework enum marshaller. SymbolsSource reads it with
 * readEnum as its first field.
 */
enum class SymbolsOrigin {
    ;

    companion object : IMarshaller<SymbolsOrigin> {
        val marshaller: UniversalMarshaller<SymbolsOrigin> = FrameworkMarshallers.enum<SymbolsOrigin>()

        override val _type: KClass<SymbolsOrigin> = SymbolsOrigin::class
        override val id: RdId get() = RdId(-7089563999911451851L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SymbolsOrigin = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SymbolsOrigin) = marshaller.write(ctx, buffer, value)
    }
}
