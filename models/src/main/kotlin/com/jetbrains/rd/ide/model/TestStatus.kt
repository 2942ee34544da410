package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Has no constants, so write is never reached with a value. The type id and enum marshaller are
 * still registered through the companion.
 */
enum class TestStatus {
    ;

    companion object : IMarshaller<TestStatus> {
        val marshaller: UniversalMarshaller<TestStatus> = FrameworkMarshallers.enum<TestStatus>()

        override val _type: KClass<TestStatus> = TestStatus::class
        override val id: RdId get() = RdId(1898064847487261791L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TestStatus = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TestStatus) = marshaller.write(ctx, buffer, value)
    }
}
