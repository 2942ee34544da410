/*
 * Carries an icon bitmap as logical and physical dimensions plus a flat array of RGBA colors, and
 * converts it to and from an rd buffer. The companion marshaller writes the four sizes as ints and
 * then the color array, and reads them back in that same order, so read and write must change
 * together. Because the pixels live in an array, equality, hashing and printing are written by
 * hand to compare contents rather than references.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class IconDataResult (
    val logicalSizeX: Int,
    val logicalSizeY: Int,
    val physicalSizeX: Int,
    val physicalSizeY: Int,
    val data: Array<RgbaColor>
) : IPrintable {

    companion object : IMarshaller<IconDataResult> {
        override val _type: KClass<IconDataResult> = IconDataResult::class
        /**
         * Fixed type identifier that the serializers use to recognize this type; a new RdId is
         * built on each access.
         */
        override val id: RdId get() = RdId(-6274880482628468557L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IconDataResult  {
            val logicalSizeX = buffer.readInt()
            val logicalSizeY = buffer.readInt()
            val physicalSizeX = buffer.readInt()
            val physicalSizeY = buffer.readInt()
            // Each color is decoded through RgbaColor's own marshaller, mirroring the lambda
            // passed to writeArray in write.
            val data = buffer.readArray { RgbaColor.read(ctx, buffer) }
            return IconDataResult(logicalSizeX, logicalSizeY, physicalSizeX, physicalSizeY, data)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IconDataResult)  {
            buffer.writeInt(value.logicalSizeX)
            buffer.writeInt(value.logicalSizeY)
            buffer.writeInt(value.physicalSizeX)
            buffer.writeInt(value.physicalSizeY)
            buffer.writeArray(value.data) { value1 -> RgbaColor.write(ctx, buffer, value1) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as IconDataResult

        if (logicalSizeX != other.logicalSizeX) return false
        if (logicalSizeY != other.logicalSizeY) return false
        if (physicalSizeX != other.physicalSizeX) return false
        if (physicalSizeY != other.physicalSizeY) return false
        // A data class would compare arrays by reference, so contentDeepEquals is used to compare
        // the colors element by element.
        if (!(data contentDeepEquals other.data)) return false

        return true
    }

    /**
     * Folds each field in with multiplier 31, and adds data last via contentDeepHashCode so equal
     * contents give equal hashes; for sizes 1,0,0,0 and an empty array the running value goes 1,
     * 31, 961, 29791, then 29791*31+1 = 923522.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + logicalSizeX.hashCode()
        __r = __r*31 + logicalSizeY.hashCode()
        __r = __r*31 + physicalSizeX.hashCode()
        __r = __r*31 + physicalSizeY.hashCode()
        __r = __r*31 + data.contentDeepHashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("IconDataResult (")
        printer.indent {
            print("logicalSizeX = "); logicalSizeX.print(printer); println()
            print("logicalSizeY = "); logicalSizeY.print(printer); println()
            print("physicalSizeX = "); physicalSizeX.print(printer); println()
            print("physicalSizeY = "); physicalSizeY.print(printer); println()
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }
}
