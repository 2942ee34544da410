package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can exist. The companion provides the type id
 * and delegates reads and writes to the framework enum marshaller.
 */
enum class TextControlConsoleInfo {
    ;

    companion object : IMarshaller<TextControlConsoleInfo> {
        val marshaller: UniversalMarshaller<TextControlConsoleInfo> = FrameworkMarshallers.enum<TextControlConsoleInfo>()

        override val _type: KClass<TextControlConsoleInfo> = TextControlConsoleInfo::class
        override val id: RdId get() = RdId(-6566630500078128688L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextControlConsoleInfo = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextControlConsoleInfo) = marshaller.write(ctx, buffer, value)
    }
}
