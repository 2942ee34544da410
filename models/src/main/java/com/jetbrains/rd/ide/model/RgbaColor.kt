/*
 * Holds a color as four Int channels (red, green, blue and alpha) and serves as its own
 * marshaller, with read, write, equals, hashCode and print all walking the channels in that order,
 * so a new channel must be added at the same position everywhere.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RgbaColor (
    val red: Int,
    val green: Int,
    val blue: Int,
    val alpha: Int
) : AbstractColor() {
    companion object : IMarshaller<RgbaColor> {
        override val _type: KClass<RgbaColor> = RgbaColor::class
        override val id: RdId = RdId(575213503054780)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RgbaColor = RgbaColor (
            buffer.readInt(),
            buffer.readInt(),
            buffer.readInt(),
            buffer.readInt()
        )

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RgbaColor)  {
            buffer.writeInt(value.red)
            buffer.writeInt(value.green)
            buffer.writeInt(value.blue)
            buffer.writeInt(value.alpha)
        }

    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so this never equals an RgbColor even when red, green and
        // blue match.
        if (other?.javaClass != javaClass) return false

        other as RgbaColor
        if (red != other.red) return false
        if (green != other.green) return false
        if (blue != other.blue) return false
        if (alpha != other.alpha) return false

        return true
    }

    override fun hashCode(): Int  {
        // Each step multiplies the running value by 31, so channels 1, 2, 3, 4 give 1026*31+4 =
        // 31810.
        var __r = 0
        __r = __r*31 + red.hashCode()
        __r = __r*31 + green.hashCode()
        __r = __r*31 + blue.hashCode()
        __r = __r*31 + alpha.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("RgbaColor (")
        printer.indent {
            print("red = "); red.print(printer); println()
            print("green = "); green.print(printer); println()
            print("blue = "); blue.print(printer); println()
            print("alpha = "); alpha.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() : String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }

}
