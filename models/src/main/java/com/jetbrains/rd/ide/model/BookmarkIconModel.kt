/*
 * Carries one character as an icon model: the companion marshaller writes and reads that single
 * char, and equality, hashing and printing depend on it alone. Because read must consume exactly
 * what write produced, a new field has to be added to both in the same position.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BookmarkIconModel (
    val mnemonic: Char
) : IconModel()
 {
    companion object : IMarshaller<BookmarkIconModel> {
        override val _type: KClass<BookmarkIconModel> = BookmarkIconModel::class
        /**
         * The getter builds a new RdId on every access, but always with the same fixed value.
         */
        override val id: RdId get() = RdId(-2535857064003391033)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BookmarkIconModel  {
            val mnemonic = buffer.readChar()
            return BookmarkIconModel(mnemonic)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BookmarkIconModel)  {
            buffer.writeChar(value.mnemonic)
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes rather than using is means a subclass instance never equals a
        // BookmarkIconModel, which keeps equals symmetric.
        if (other == null || other::class != this::class) return false
        
        other as BookmarkIconModel
        
        if (mnemonic != other.mnemonic) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is the char's code alone: mnemonic 'A' gives 0*31 + 65 = 65.
        __r = __r*31 + mnemonic.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("BookmarkIconModel (")
        printer.indent {
            print("mnemonic = "); mnemonic.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String  {
        // singleLine makes the printer give a one-line form of the same print layout.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
