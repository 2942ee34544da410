/*
 * Holds an arc width and height for rounded corners and carries them across the rd protocol
 * through its companion marshaller, which writes and reads the two Int fields in one fixed order.
 * Equality, hashing and pretty printing all depend on the same pair of values, so two instances
 * with equal arcs compare and hash the same.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class InlayRoundedCornersModel (
    val arcWidth: Int,
    val arcHeight: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<InlayRoundedCornersModel> {
        override val _type: KClass<InlayRoundedCornersModel> = InlayRoundedCornersModel::class
        override val id: RdId get() = RdId(97805339844243116L)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlayRoundedCornersModel  {
            // Fields come back in the order write puts them, width first and then height, and
            // swapping the order on either side would silently exchange the two values.
            val arcWidth = buffer.readInt()
            val arcHeight = buffer.readInt()
            return InlayRoundedCornersModel(arcWidth, arcHeight)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlayRoundedCornersModel)  {
            buffer.writeInt(value.arcWidth)
            buffer.writeInt(value.arcHeight)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as InlayRoundedCornersModel
        
        if (arcWidth != other.arcWidth) return false
        if (arcHeight != other.arcHeight) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Int.hashCode is the value itself, so a width of 4 and a height of 6 give (0*31+4)*31+6 =
        // 130.
        __r = __r*31 + arcWidth.hashCode()
        __r = __r*31 + arcHeight.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InlayRoundedCornersModel (")
        printer.indent {
            print("arcWidth = "); arcWidth.print(printer); println()
            print("arcHeight = "); arcHeight.print(printer); println()
        }
        printer.print(")")
    }
}
