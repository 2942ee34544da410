/*
 * Holds a single source line (its number and text) as a full-line context. The companion
 * marshaller writes the int and then the string, and reads them back in that same order to build a
 * new instance. Equality and hashing cover both fields, and print renders them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName")
class CSharpContext (
    val lineNumber: Int,
    val lineText: String
) : AbstractFullLineContext() {
    //companion
    
    companion object : IMarshaller<CSharpContext> {
        override val _type: KClass<CSharpContext> = CSharpContext::class
        override val id: RdId get() = RdId(2394762042755162389L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CSharpContext  {
            // Reads must follow the write order of int then string; swapping them would
            // misinterpret the bytes.
            val lineNumber = buffer.readInt()
            val lineText = buffer.readString()
            return CSharpContext(lineNumber, lineText)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CSharpContext)  {
            buffer.writeInt(value.lineNumber)
            buffer.writeString(value.lineText)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is compared, so another AbstractFullLineContext subclass with the same
        // fields is never equal.
        if (other == null || other::class != this::class) return false
        
        other as CSharpContext
        
        if (lineNumber != other.lineNumber) return false
        if (lineText != other.lineText) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // For example, with lineNumber 3 and a lineText hash of h, the result is (0*31+3)*31+h =
        // 93+h.
        __r = __r*31 + lineNumber.hashCode()
        __r = __r*31 + lineText.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output is the class name, each field on its own indented line, and a closing
        // parenthesis with no trailing newline.
        printer.println("CSharpContext (")
        printer.indent {
            print("lineNumber = "); lineNumber.print(printer); println()
            print("lineText = "); lineText.print(printer); println()
        }
        printer.print(")")
    }
}
