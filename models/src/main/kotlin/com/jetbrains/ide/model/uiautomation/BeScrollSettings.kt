package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants. The companion still delegates read and write to the framework enum
 * marshaller.
 */
enum class BeScrollSettings {
    ;

    companion object : IMarshaller<BeScrollSettings> {
        val marshaller: UniversalMarshaller<BeScrollSettings> = FrameworkMarshallers.enum<BeScrollSettings>()

        override val _type: KClass<BeScrollSettings> = BeScrollSettings::class
        override val id: RdId get() = RdId(4185538291921529123L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeScrollSettings = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeScrollSettings) = marshaller.write(ctx, buffer, value)
    }
}
