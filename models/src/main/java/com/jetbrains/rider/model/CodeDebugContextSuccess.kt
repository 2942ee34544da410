/*
 * The successful variant of CodeDebugContextBase, holding an ordered list of CodeDebugContextBlock
 * values. Its marshaller hands each list element to CodeDebugContextBlock's own read and write, so
 * a block's wire form is defined in one place. Read rebuilds the list in the order it was written.
 * Equality and hashing follow the list, so two instances match only when they hold equal blocks in
 * the same order. toString renders the pretty printer's output on a single line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CodeDebugContextSuccess (
    val codeBlocks: List<CodeDebugContextBlock>
) : CodeDebugContextBase() {
    //companion
    
    companion object : IMarshaller<CodeDebugContextSuccess> {
        override val _type: KClass<CodeDebugContextSuccess> = CodeDebugContextSuccess::class
        override val id: RdId get() = RdId(5219909815983990727)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeDebugContextSuccess  {
            // Each element is decoded by the block marshaller with the same ctx and buffer, so
            // every block's code and file are read back to back before the next block starts.
            val codeBlocks = buffer.readList { CodeDebugContextBlock.read(ctx, buffer) }
            return CodeDebugContextSuccess(codeBlocks)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeDebugContextSuccess)  {
            // Must stay symmetric with read: any change to how elements are written here has to be
            // mirrored in the lambda above.
            buffer.writeList(value.codeBlocks) { v -> CodeDebugContextBlock.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CodeDebugContextSuccess
        
        if (codeBlocks != other.codeBlocks) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The starting value is 0, so the result equals the list's own hash. Under the List hash
        // contract an empty list gives 1.
        __r = __r*31 + codeBlocks.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeDebugContextSuccess (")
        printer.indent {
            print("codeBlocks = "); codeBlocks.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
