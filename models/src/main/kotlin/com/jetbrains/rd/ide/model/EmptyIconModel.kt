package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


class EmptyIconModel (
    val height: Int,
    val width: Int
) : IconModel()
 {
    
    companion object : IMarshaller<EmptyIconModel> {
        override val _type: KClass<EmptyIconModel> = EmptyIconModel::class
        override val id: RdId get() = RdId(-3803010843277548970L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EmptyIconModel  {
            val height = buffer.readInt()
            val width = buffer.readInt()
            return EmptyIconModel(height, width)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EmptyIconModel)  {
            buffer.writeInt(value.height)
            buffer.writeInt(value.width)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as EmptyIconModel
        
        if (height != other.height) return false
        if (width != other.width) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + height.hashCode()
        __r = __r*31 + width.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("EmptyIconModel (")
        printer.indent {
            print("height = "); height.print(printer); println()
            print("width = "); width.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
