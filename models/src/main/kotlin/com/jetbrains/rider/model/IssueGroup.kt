package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class IssueGroup {
    /**
     * Values go through the framework enum marshaller, so both sides must declare the same
     * constants in the same order; All is currently the only one.
     */
    All;

    companion object : IMarshaller<IssueGroup> {
        val marshaller: UniversalMarshaller<IssueGroup> = FrameworkMarshallers.enum<IssueGroup>()

        override val _type: KClass<IssueGroup> = IssueGroup::class
        /**
         * Computed on each access as a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(1058685471595523881L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IssueGroup = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IssueGroup) = marshaller.write(ctx, buffer, value)
    }
}
