/*
 * Carries one optional symbol-code string over the rd protocol as an immutable value. The
 * companion object is the marshaller for the type. Its write puts the nullable string into a
 * buffer, and its read takes it back in the same order to rebuild an equal instance. equals and
 * hashCode look only at symbolCode, so two results holding the same text, or both holding null,
 * count as equal.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CodeSymbolsResult (
    val symbolCode: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CodeSymbolsResult> {
        override val _type: KClass<CodeSymbolsResult> = CodeSymbolsResult::class
        /**
         * A fixed identifier for this type that is rebuilt on each get; read and write do not use
         * it.
         */
        override val id: RdId get() = RdId(2866807854696248600L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeSymbolsResult  {
            // readNullable must mirror writeNullable in write, so that a null value survives the
            // round trip.
            val symbolCode = buffer.readNullable { buffer.readString() }
            return CodeSymbolsResult(symbolCode)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeSymbolsResult)  {
            buffer.writeNullable(value.symbolCode) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CodeSymbolsResult
        
        if (symbolCode != other.symbolCode) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // When symbolCode is null the hash is 0; otherwise 0*31 plus the string's hash is just the
        // string's hash.
        __r = __r*31 + if (symbolCode != null) symbolCode.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CodeSymbolsResult (")
        printer.indent {
            // Each field prints on its own indented line between the opening line and the closing
            // parenthesis.
            print("symbolCode = "); symbolCode.print(printer); println()
        }
        printer.print(")")
    }
}
