package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class CompletionMode {
    ;

    companion object : IMarshaller<CompletionMode> {
        /**
         * Both read and write delegate to the framework enum marshaller, so the wire form follows
         * that marshaller's encoding.
         */
        val marshaller: UniversalMarshaller<CompletionMode> = FrameworkMarshallers.enum<CompletionMode>()

        override val _type: KClass<CompletionMode> = CompletionMode::class
        override val id: RdId get() = RdId(-657958228250673318L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionMode = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionMode) = marshaller.write(ctx, buffer, value)
    }
}
