/*
 * Holds a width and height pair as an immutable data class with its own binary marshaller, which
 * writes the two ints in order and reads them back the same way. The hand-written equals and
 * hashCode take the place of the data class versions, and print gives an indented multi-line form
 * of both values.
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

data class InitialResolution (
    val width: Int,
    val height: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<InitialResolution> {
        override val _type: KClass<InitialResolution> = InitialResolution::class
        /**
         * Constant id exposed through the marshaller interface; read and write must keep width
         * before height.
         */
        override val id: RdId get() = RdId(2788669756589961021)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InitialResolution  {
            // Width is read first because write puts it first; reversing either side swaps the
            // dimensions with no error, since both are ints.
            val width = buffer.readInt()
            val height = buffer.readInt()
            return InitialResolution(width, height)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InitialResolution)  {
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as InitialResolution
        
        if (width != other.width) return false
        if (height != other.height) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds fields as result*31 + value: width 2 and height 3 give (0*31+2)*31+3 = 65.
        var result = 0
        result = result * 31 + width.hashCode()
        result = result * 31 + height.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InitialResolution (")
        printer.indent {
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
}
