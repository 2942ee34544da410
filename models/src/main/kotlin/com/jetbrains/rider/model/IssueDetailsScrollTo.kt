package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so there is no value that write could be given or read could produce.
 */
enum class IssueDetailsScrollTo {
    ;

    companion object : IMarshaller<IssueDetailsScrollTo> {
        val marshaller: UniversalMarshaller<IssueDetailsScrollTo> = FrameworkMarshallers.enum<IssueDetailsScrollTo>()

        override val _type: KClass<IssueDetailsScrollTo> = IssueDetailsScrollTo::class
        /**
         * A getter: every access builds a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(7290358034510287540L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IssueDetailsScrollTo = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IssueDetailsScrollTo) = marshaller.write(ctx, buffer, value)
    }
}
