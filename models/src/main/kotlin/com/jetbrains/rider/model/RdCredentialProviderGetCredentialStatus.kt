package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdCredentialProviderGetCredentialStatus {
    ;

    /**
     * Read and write both delegate to one enum marshaller created once in the companion, so the
     * encoding of a value is defined there and nowhere else.
     */
    companion object : IMarshaller<RdCredentialProviderGetCredentialStatus> {
        val marshaller: UniversalMarshaller<RdCredentialProviderGetCredentialStatus> = FrameworkMarshallers.enum<RdCredentialProviderGetCredentialStatus>()

        override val _type: KClass<RdCredentialProviderGetCredentialStatus> = RdCredentialProviderGetCredentialStatus::class
        override val id: RdId get() = RdId(6167019063149841378L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCredentialProviderGetCredentialStatus = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCredentialProviderGetCredentialStatus) = marshaller.write(ctx, buffer, value)
    }
}
