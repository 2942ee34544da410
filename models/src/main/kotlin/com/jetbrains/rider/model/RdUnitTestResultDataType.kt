package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdUnitTestResultDataType {
    ;

    companion object : IMarshaller<RdUnitTestResultDataType> {
        /**
         * Read and write share this marshaller, so what is written is what gets read back.
         */
        val marshaller: UniversalMarshaller<RdUnitTestResultDataType> = FrameworkMarshallers.enum<RdUnitTestResultDataType>()

        override val _type: KClass<RdUnitTestResultDataType> = RdUnitTestResultDataType::class
        /**
         * The getter builds a fresh RdId each time, always with the same value.
         */
        override val id: RdId get() = RdId(-6517067746131931988L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestResultDataType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestResultDataType) = marshaller.write(ctx, buffer, value)
    }
}
