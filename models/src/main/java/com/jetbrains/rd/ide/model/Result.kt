/*
 * Lists four outcome kinds, with the companion acting as the marshaller by passing write and read
 * to a single framework enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class Result {
    /**
     * Both peers must list these constants in the same order, since each one's position is what
     * gets written.
     */
    Success, ContentProblem, ConnectionProblem, LoginProblem;

    companion object : IMarshaller<Result> {
        override val _type: KClass<Result> = Result::class

        override val id: RdId = RdId(19306977808)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Result) = marshaller.write(ctx, buffer, value)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Result  = marshaller.read(ctx, buffer)

        // Serializes the constant by its ordinal
        val marshaller = FrameworkMarshallers.enum<Result>()
    }
}
