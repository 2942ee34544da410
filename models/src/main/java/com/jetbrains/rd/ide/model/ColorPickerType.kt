/*
 * A two-value enum that crosses the rd protocol as a 32-bit integer, with its companion acting as
 * the marshaller that both reads and writes that integer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declaration order is the wire format, so DIALOG travels as 0 and POPUP as 1. Reordering or
 * inserting constants changes what a peer decodes from the same bytes.
 */
enum class ColorPickerType {
    DIALOG,
    POPUP;
    
    companion object : IMarshaller<ColorPickerType> {
        override val _type: KClass<ColorPickerType> = ColorPickerType::class
        
        override val id: RdId get() = RdId(190635295646658584)
        
        // Enum values travel as their ordinal; unknown ordinals are rejected
        val marshaller : UniversalMarshaller<ColorPickerType> = FrameworkMarshallers.create(ColorPickerType::class, { buffer ->
            val ordinal = buffer.readInt()
            val values = ColorPickerType.values()
            // If a peer sends 2, lastIndex is 1, so require throws IllegalArgumentException
            // instead of indexing out of bounds. Sending 1 passes and yields POPUP.
            require(ordinal in 0..values.lastIndex) { "'$ordinal' not in range of ${ColorPickerType::class.simpleName} values: [0..${values.lastIndex}]" }
            values[ordinal]
        }, { buffer, value -> buffer.writeInt(value.ordinal) })
        
        /**
         * Both IMarshaller entry points delegate to the same marshaller, so reading and writing
         * cannot drift apart.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorPickerType = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorPickerType) = marshaller.write(ctx, buffer, value)
        
        
    }
}
