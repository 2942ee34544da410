/*
 * An inlay presentation carrying only a width and a height, serialized as two ints in that order.
 * It extends InlayPresentationModel and compares instances by exact class and both dimensions,
 * with hashing and printing built from the same two fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SpacePresentationModel (
    val width: Int,
    val height: Int
) : InlayPresentationModel()  {
    //companion
    
    companion object : IMarshaller<SpacePresentationModel> {
        override val _type: KClass<SpacePresentationModel> = SpacePresentationModel::class
        override val id: RdId get() = RdId(5575992419201659836)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SpacePresentationModel  {
            val width = buffer.readInt()
            val height = buffer.readInt()
            return SpacePresentationModel(width, height)
        }
        
        /**
         * Order must mirror read, width first and then height; swapping them would exchange the
         * dimensions on the receiving side without any error.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SpacePresentationModel)  {
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
            
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as SpacePresentationModel
        
        if (width != other.width) return false
        if (height != other.height) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields with multiplier 31, each Int hashing to its own value: width 2 and
        // height 3 give (0*31+2)*31+3 = 65.
        var __r = 0
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SpacePresentationModel (")
        printer.indent {
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
