package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Policy carried by BeScrollablePanel. Read and write delegate to the framework enum marshaller.
 */
enum class BeScrollbarPolicy {
    NONE,
    VERTICAL,
    HORIZONTAL,
    BOTH;

    companion object : IMarshaller<BeScrollbarPolicy> {
        val marshaller: UniversalMarshaller<BeScrollbarPolicy> = FrameworkMarshallers.enum<BeScrollbarPolicy>()

        override val _type: KClass<BeScrollbarPolicy> = BeScrollbarPolicy::class
        override val id: RdId get() = RdId(170573550334781538L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeScrollbarPolicy = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeScrollbarPolicy) = marshaller.write(ctx, buffer, value)
    }
}
