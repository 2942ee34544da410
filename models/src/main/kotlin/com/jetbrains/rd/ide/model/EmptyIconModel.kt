package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


/**
 * An icon described only by its width and height. Two instances are equal when both match.
 */
class EmptyIconModel (
    val width: Int,
    val height: Int
) : IconModel()
 {
    
    companion object : IMarshaller<EmptyIconModel> {
        override val _type: KClass<EmptyIconModel> = EmptyIconModel::class
        override val id: RdId get() = RdId(-3803010843277548970L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EmptyIconModel  {
            // Width comes before height, the same order as write.
            val width = buffer.readInt()
            val height = buffer.readInt()
            return EmptyIconModel(width, height)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EmptyIconModel)  {
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes rather than using is, so only another EmptyIconModel can be
        // equal.
        if (other == null || other::class != this::class) return false
        
        other as EmptyIconModel
        
        if (width != other.width) return false
        if (height != other.height) return false
        
        return true
    }
    /**
     * For example, width 16 and height 16 give (0*31+16)*31+16 = 512.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("EmptyIconModel (")
        printer.indent {
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
