package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants. The semicolon is still needed to close the empty entry list before
 * members.
 */
enum class RdNuGetNotificationStatus {
    ;

    companion object : IMarshaller<RdNuGetNotificationStatus> {
        /**
         * Both marshaller methods delegate here, so the encoding of a value is fixed by this
         * marshaller.
         */
        val marshaller: UniversalMarshaller<RdNuGetNotificationStatus> = FrameworkMarshallers.enum<RdNuGetNotificationStatus>()

        override val _type: KClass<RdNuGetNotificationStatus> = RdNuGetNotificationStatus::class
        override val id: RdId get() = RdId(6563842703824345143L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetNotificationStatus = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetNotificationStatus) = marshaller.write(ctx, buffer, value)
    }
}
