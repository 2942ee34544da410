/*
 * Carries one line of C++ source, its number and text, as a value that the companion marshaller
 * writes and reads field by field. Equality and hashing compare both fields, and toString reuses
 * print on a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CppContext (
    val lineNumber: Int,
    val lineText: String
) : AbstractFullLineContext() {
    //companion
    
    companion object : IMarshaller<CppContext> {
        override val _type: KClass<CppContext> = CppContext::class
        override val id: RdId get() = RdId(17443060092100351)
        
        /**
         * Reads the fields in the order write emits them, an Int then a String; changing one side
         * without the other would misread the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CppContext  {
            val lineNumber = buffer.readInt()
            val lineText = buffer.readString()
            return CppContext(lineNumber, lineText)
        }
        
        override fun  write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CppContext)  {
            buffer.writeInt(value.lineNumber)
            buffer.writeString(value.lineText)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CppContext
        
        if (lineNumber != other.lineNumber) return false
        if (lineText != other.lineText) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Folds both fields with a factor of 31: lineNumber 2 and a lineText hashing to h give
        // (0*31+2)*31+h = 62+h.
        __r = __r*31 + lineNumber.hashCode()
        __r = __r*31 + lineText.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CppContext (")
        printer.indent {
            print("lineNumber = "); lineNumber.print(printer); println()
            print("lineText = "); lineText.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // A single-line printer lets toString reuse the same print body instead of the multi-line
        // layout.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    
    
}
