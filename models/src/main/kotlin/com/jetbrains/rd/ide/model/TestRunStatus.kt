package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no instance can exist. The companion gives the type an id and passes
 * reads and writes to the framework enum marshaller.
 */
enum class TestRunStatus {
    ;

    companion object : IMarshaller<TestRunStatus> {
        val marshaller: UniversalMarshaller<TestRunStatus> = FrameworkMarshallers.enum<TestRunStatus>()

        override val _type: KClass<TestRunStatus> = TestRunStatus::class
        override val id: RdId get() = RdId(5979284758453330640L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TestRunStatus = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TestRunStatus) = marshaller.write(ctx, buffer, value)
    }
}
