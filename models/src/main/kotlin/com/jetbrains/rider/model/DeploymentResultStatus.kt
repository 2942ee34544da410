package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no DeploymentResultStatus value can be passed to write.
 */
enum class DeploymentResultStatus {
    ;

    companion object : IMarshaller<DeploymentResultStatus> {
        /**
         * This shared enum marshaller backs both read and write; it is the same encoding that
         * readEnum and writeEnum use elsewhere.
         */
        val marshaller: UniversalMarshaller<DeploymentResultStatus> = FrameworkMarshallers.enum<DeploymentResultStatus>()

        override val _type: KClass<DeploymentResultStatus> = DeploymentResultStatus::class
        override val id: RdId get() = RdId(-5419116500149809321L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DeploymentResultStatus = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DeploymentResultStatus) = marshaller.write(ctx, buffer, value)
    }
}
