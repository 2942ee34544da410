/*
 * Describes an icon as a base icon plus a crop rectangle, and gives it rd serialization, value
 * equality and pretty printing. The companion writes the base polymorphically, so any IconModel
 * subtype can be carried as the base. It then writes the rectangle through RectangleModel's own
 * marshaller, and read consumes the two in that same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Icon made of a cropped region of a base icon.
 */
class CropIconModel (
    val base : IconModel,
    val crop : RectangleModel
) : IconModel()
{
    companion object : IMarshaller<CropIconModel> {
        override val _type: KClass<CropIconModel>
            get() = CropIconModel::class

        override val id: RdId get() = RdId(3188523531679375405)

        /**
         * Fields are read in write order, base before crop; changing the order on one side only
         * would misalign the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CropIconModel {
            val base = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            val crop = RectangleModel.read(ctx, buffer)
            return CropIconModel(base, crop)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CropIconModel)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.base)
            RectangleModel.write(ctx, buffer, value.crop)
        }


        /**
         * Called from print, where pp is the receiver inside printer.indent, so each field lands
         * on its own indented line.
         */
        private fun printFields(model: CropIconModel, printer: PrettyPrinter, pp: PrettyPrinter) {
            with (pp) {
                print("base = ")
                model.base.print(printer);println()
                print("crop = ")
                model.crop.print(printer);println()
            }
        }
    }

    override fun toString() : String {
        // singleLine makes toString give the same content as print, but on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CropIconModel (")
        printer.indent {
            printFields(this@CropIconModel, printer, this)
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals a plain
        // CropIconModel even with equal fields.
        if (other?.javaClass != javaClass) return false

        other as CropIconModel

        if (base != other.base) return false
        if (crop != other.crop) return false

        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + base.hashCode()
        __r = __r*31 + crop.hashCode()
        return __r
    }
}
