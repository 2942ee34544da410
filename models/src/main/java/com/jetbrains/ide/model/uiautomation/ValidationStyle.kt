/*
 * Enumerates the three validation styles and lets the rd framework serialize them. Its companion
 * object implements IMarshaller by forwarding read and write to a framework enum marshaller, and
 * id returns a constant RdId.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ValidationStyle {
    Text,
    Border,
    InnerBorder;

    /**
     * Because the companion itself is the marshaller, ValidationStyle can be passed wherever an
     * IMarshaller<ValidationStyle> is expected.
     */
    companion object : IMarshaller<ValidationStyle> {
        override val _type: KClass<ValidationStyle> = ValidationStyle::class

        override val id: RdId get() = RdId(2144049600415037477L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValidationStyle = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValidationStyle) = marshaller.write(ctx, buffer, value)

        // Serializes constants by ordinal, rejecting ordinals out of range on read
        val marshaller: UniversalMarshaller<ValidationStyle> = FrameworkMarshallers.enum<ValidationStyle>()
    }
}
