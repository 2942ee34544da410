/*
 * Holds the settings for a color chooser: a nullable caption and preselected color, two opacity
 * flags and a picker type. The companion marshaller writes and reads these five fields in one
 * fixed order, so both sides of the connection must agree on that order. Equality, hashing and
 * pretty printing are written out by hand over the same five fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ColorChooserParam (
    val caption: String?,
    val preselectedColor: AbstractColor?,
    val enableOpacity: Boolean,
    val opacityInPercent: Boolean,
    val pickerType: ColorPickerType
) : IPrintable {
    
    companion object : IMarshaller<ColorChooserParam> {
        override val _type: KClass<ColorChooserParam> = ColorChooserParam::class
        /**
         * Type identifier handed to the serialization layer; the writer and the reader must use
         * the same value.
         */
        override val id get() = RdId(-1597730387107154110L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorChooserParam) {
            buffer.writeNullable(value.caption) { buffer.writeString(it) }
            // The color is written polymorphically, so whichever AbstractColor subclass it is can
            // be restored by readPolymorphic in read.
            buffer.writeNullable(value.preselectedColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.enableOpacity)
            buffer.writeBool(value.opacityInPercent)
            buffer.writeEnum(value.pickerType)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorChooserParam {
            // Kotlin evaluates these arguments left to right, so they consume the buffer in the
            // order write produced it. If two lines are swapped here or in write, the stream is
            // misread; for example, the two Booleans would silently trade places.
            return ColorChooserParam(
                buffer.readNullable { buffer.readString() },
                buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor },
                buffer.readBool(),
                buffer.readBool(),
                buffer.readEnum<ColorPickerType>()
            )
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using "is" means only an instance of exactly this class
        // can be equal.
        if (other == null || other.javaClass != javaClass) return false
        
        other as ColorChooserParam
        
        if (caption != other.caption) return false
        if (preselectedColor != other.preselectedColor) return false
        if (enableOpacity != other.enableOpacity) return false
        if (opacityInPercent != other.opacityInPercent) return false
        if (pickerType != other.pickerType) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31, and null fields add 0. For example, with
        // both nullables null and enableOpacity true, result is 1231 (Boolean true's hash) after
        // three steps.
        var result = 0
        result = result * 31 + (caption?.hashCode() ?: 0)
        result = result * 31 + (preselectedColor?.hashCode() ?: 0)
        result = result * 31 + enableOpacity.hashCode()
        result = result * 31 + opacityInPercent.hashCode()
        result = result * 31 + pickerType.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("ColorChooserParam (")
        printer.indent {
            print("caption = "); caption.print(printer); println()
            print("preselectedColor = "); preselectedColor.print(printer); println()
            print("enableOpacity = "); enableOpacity.print(printer); println()
            print("opacityInPercent = "); opacityInPercent.print(printer); println()
            print("pickerType = "); pickerType.print(printer); println()
        }
        printer.print(")")
    }
}
