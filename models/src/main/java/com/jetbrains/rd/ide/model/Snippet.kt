/*
 * Holds three strings, code, language and fileName, as a value type that the rd framework can
 * serialize through its companion marshaller under a fixed type id. Writing and reading handle the
 * strings in one fixed order. Equality, hashing and pretty printing all use the same three fields.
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

data class Snippet (
    val code: kotlin.String,
    val language: kotlin.String,
    val fileName: kotlin.String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<Snippet> {
        override val _type: KClass<Snippet> = Snippet::class
        override val id: RdId get() = RdId(599652097418)
        
        /**
         * Must read in exactly the order write uses, because all three fields are strings and a
         * swap would silently mix them up.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Snippet {
            val code = buffer.readString()
            val language = buffer.readString()
            val fileName = buffer.readString()
            return Snippet(code, language, fileName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Snippet)  {
            buffer.writeString(value.code)
            buffer.writeString(value.language)
            buffer.writeString(value.fileName)
        }
        
        
    }
    //equals trait
    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        // The exact class match means a subclass instance never equals a Snippet.
        if (other == null || other.javaClass != javaClass) return false
        
        other as Snippet
        
        if (code != other.code) return false
        if (language != other.language) return false
        if (fileName != other.fileName) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var result = 0
        // Gives (code.hashCode() * 31 + language.hashCode()) * 31 + fileName.hashCode(), with Int
        // overflow wrapping silently. It matches equals because it uses the same fields.
        result = result * 31 + code.hashCode()
        result = result * 31 + language.hashCode()
        result = result * 31 + fileName.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("Snippet (")
        // Each field prints on its own indented line between "Snippet (" and ")".
        printer.indent {
            print("code = "); code.print(printer); println()
            print("language = "); language.print(printer); println()
            print("fileName = "); fileName.print(printer); println()
        }
        printer.print(")")
    }
}
