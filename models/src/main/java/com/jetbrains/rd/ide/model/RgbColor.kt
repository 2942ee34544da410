/*
 * Represents a color as three Int channels and is its own marshaller: read and write pass the
 * channels through the buffer as consecutive ints, and equals, hashCode and print each handle red,
 * green and blue in that same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RgbColor (
    val red: Int,
    val green: Int,
    val blue: Int
) : AbstractColor() {
    companion object : IMarshaller<RgbColor> {
        override val _type: KClass<RgbColor> = RgbColor::class
        override val id: RdId = RdId(18555247894473)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RgbColor = RgbColor (
            buffer.readInt(),
            buffer.readInt(),
            buffer.readInt()
        )

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RgbColor)  {
            buffer.writeInt(value.red)
            buffer.writeInt(value.green)
            buffer.writeInt(value.blue)
        }

    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of another class with equal channels is not
        // equal to this one.
        if (other?.javaClass != javaClass) return false

        other as RgbColor
        if (red != other.red) return false
        if (green != other.green) return false
        if (blue != other.blue) return false

        return true
    }

    override fun hashCode(): Int  {
        // Combines the channels with factor 31, so red 1, green 2, blue 3 gives ((1*31)+2)*31+3 =
        // 1026.
        var __r = 0
        __r = __r*31 + red.hashCode()
        __r = __r*31 + green.hashCode()
        __r = __r*31 + blue.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("RgbColor (")
        printer.indent {
            print("red = "); red.print(printer); println()
            print("green = "); green.print(printer); println()
            print("blue = "); blue.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() : String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }

}
