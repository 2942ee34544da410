/*
 * Holds one memory-access entry gathered for the disassembly view, pairing the access with an
 * operand size and a line number, and carries it over the rd protocol. The companion object acts
 * as the marshaller. write emits the memory access through its own marshaller, then the
 * operand-size enum, then the line number as an int. read consumes them in that same order to
 * rebuild the value. print renders the three fields as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CollectDisassemblyViewValuesOfInterestResultMemoryAccess (
    val memoryAccess: DisassemblyViewMemoryAccess,
    val operandSize: DisassemblyViewOperandSizes,
    val lineNumber: Int
) : IPrintable {
    
    companion object : IMarshaller<CollectDisassemblyViewValuesOfInterestResultMemoryAccess> {
        override val _type: KClass<CollectDisassemblyViewValuesOfInterestResultMemoryAccess> = CollectDisassemblyViewValuesOfInterestResultMemoryAccess::class
        /**
         * The getter builds a new RdId from the same constant on every access, so this type always
         * reports one fixed id.
         */
        override val id: RdId get() = RdId(-4567354416811865337)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CollectDisassemblyViewValuesOfInterestResultMemoryAccess  {
            // The order of these reads must match write exactly. Reading operandSize before
            // memoryAccess would misalign the buffer and corrupt every field after it.
            val memoryAccess = DisassemblyViewMemoryAccess.read(ctx, buffer)
            val operandSize = buffer.readEnum<DisassemblyViewOperandSizes>()
            val lineNumber = buffer.readInt()
            return CollectDisassemblyViewValuesOfInterestResultMemoryAccess(memoryAccess, operandSize, lineNumber)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CollectDisassemblyViewValuesOfInterestResultMemoryAccess)  {
            DisassemblyViewMemoryAccess.write(ctx, buffer, value.memoryAccess)
            buffer.writeEnum(value.operandSize)
            buffer.writeInt(value.lineNumber)
        }
        
        
    }
    /**
     * Output is a header line, three indented "name = value" lines and a closing parenthesis with
     * no trailing newline, so the caller decides what follows.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("CollectDisassemblyViewValuesOfInterestResultMemoryAccess (")
        printer.indent {
            print("memoryAccess = "); memoryAccess.print(printer); println()
            print("operandSize = "); operandSize.print(printer); println()
            print("lineNumber = "); lineNumber.print(printer); println()
        }
        printer.print(")")
    }
}
