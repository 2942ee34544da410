package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdUnitTestResultStatus {
    ;

    companion object : IMarshaller<RdUnitTestResultStatus> {
        /**
         * One marshaller backs both read and write, so the two directions cannot drift apart.
         */
        val marshaller: UniversalMarshaller<RdUnitTestResultStatus> = FrameworkMarshallers.enum<RdUnitTestResultStatus>()

        override val _type: KClass<RdUnitTestResultStatus> = RdUnitTestResultStatus::class
        /**
         * The getter returns a new RdId on each access, always with the same value.
         */
        override val id: RdId get() = RdId(-2694132401286621030L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestResultStatus = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestResultStatus) = marshaller.write(ctx, buffer, value)
    }
}
