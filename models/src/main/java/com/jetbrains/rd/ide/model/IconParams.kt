/*
 * Describes an icon request: a scale, a dark-mode flag and the icon model, serialized in that
 * fixed field order. As a data class with no array fields, it relies on the generated equals and
 * hashCode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class IconParams (
    val scale: Int,
    val isDarkMode: Boolean,
    val iconModel: FrontendIconModel
) : IPrintable {

    companion object : IMarshaller<IconParams> {
        override val _type: KClass<IconParams> = IconParams::class
        override val id: RdId get() = RdId(17590619992048594L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IconParams  {
            val scale = buffer.readInt()
            val isDarkMode = buffer.readBool()
            // The icon model is read directly through FrontendIconModel's marshaller rather than
            // through ctx.serializers, so write must use the matching direct call.
            val iconModel = FrontendIconModel.read(ctx, buffer)
            return IconParams(scale, isDarkMode, iconModel)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IconParams)  {
            // These writes must follow read's order of int, bool, then the icon model; swapping
            // them would misread every later field.
            buffer.writeInt(value.scale)
            buffer.writeBool(value.isDarkMode)
            FrontendIconModel.write(ctx, buffer, value.iconModel)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("IconParams (")
        printer.indent {
            print("scale = "); scale.print(printer); println()
            print("isDarkMode = "); isDarkMode.print(printer); println()
            print("iconModel = "); iconModel.print(printer); println()
        }
        printer.print(")")
    }
}
