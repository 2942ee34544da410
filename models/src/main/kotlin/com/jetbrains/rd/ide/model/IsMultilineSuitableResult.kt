package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class IsMultilineSuitableResult {
    ;

    companion object : IMarshaller<IsMultilineSuitableResult> {
        /**
         * Reads and writes delegate to the framework enum marshaller, so the wire form follows the
         * constants' declared order; reordering constants changes what both sides decode.
         */
        val marshaller: UniversalMarshaller<IsMultilineSuitableResult> = FrameworkMarshallers.enum<IsMultilineSuitableResult>()

        override val _type: KClass<IsMultilineSuitableResult> = IsMultilineSuitableResult::class
        override val id: RdId get() = RdId(8102718685630800844L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IsMultilineSuitableResult = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IsMultilineSuitableResult) = marshaller.write(ctx, buffer, value)
    }
}
