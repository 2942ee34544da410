package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A control size given as one of the predefined widths and heights.
 */
class BeControlSizeByType(
    val width: BeControlSizeType,
    val height: BeControlSizeType
) : BeControlSize() {

    companion object : IMarshaller<BeControlSizeByType> {
        override val _type: KClass<BeControlSizeByType> = BeControlSizeByType::class
        override val id: RdId get() = RdId(5514845416007112633L)

        /**
         * Width is read before height, the order write puts them in.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlSizeByType =
            BeControlSizeByType(buffer.readEnum(), buffer.readEnum())

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlSizeByType) {
            buffer.writeEnum(value.width)
            buffer.writeEnum(value.height)
        }
    }

    /**
     * Two sizes are equal only when both width and height match.
     */
    override fun equals(other: Any?): Boolean = other is BeControlSizeByType && other.width == width && other.height == height

    /**
     * With a width hash of 7 and a height hash of 3, the result is 7*31+3 = 220. Enum hashes are
     * identity hashes, so the value holds only within one process.
     */
    override fun hashCode(): Int = width.hashCode() * 31 + height.hashCode()

    override fun print(printer: PrettyPrinter) {
        printer.println("BeControlSizeByType (")
        printer.indent {
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
}
