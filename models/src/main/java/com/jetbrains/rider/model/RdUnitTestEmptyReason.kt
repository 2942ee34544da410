/*
 * Lists the reasons a unit-test view can be empty and makes the enum its own marshaller. read and
 * write pass straight to one framework enum marshaller, while _type and the fixed id identify the
 * type.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class RdUnitTestEmptyReason {
    NoTestsInSolution,
    NoTestsInSession,
    SolutionIsNotBuilt,
    NoFilterMatches,
    ExplorationIsInProgress;

    companion object : IMarshaller<RdUnitTestEmptyReason> {
        override val _type: KClass<RdUnitTestEmptyReason> = RdUnitTestEmptyReason::class

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestEmptyReason = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestEmptyReason) = marshaller.write(ctx, buffer, value)
        override val id: RdId get() = RdId(-7823114320297692682L)

        /**
         * Built when the companion initialises, which happens before any read or write call can
         * reach it.
         */
        val marshaller = FrameworkMarshallers.enum<RdUnitTestEmptyReason>()
    }
}
