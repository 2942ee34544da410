/*
 * Records which register the disassembly view cares about and on which line, and moves that pair
 * over the rd protocol. The companion marshaller writes the register enum and then the line number
 * as an int. read takes them back in the same order, so the two methods must change together.
 * print lays both fields out in an indented block.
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

data class CollectDisassemblyViewValuesOfInterestResultRegisters (
    val register: DisassemblyViewRegisters,
    val lineNumber: Int
) : IPrintable {
    
    companion object : IMarshaller<CollectDisassemblyViewValuesOfInterestResultRegisters> {
        override val _type: KClass<CollectDisassemblyViewValuesOfInterestResultRegisters> = CollectDisassemblyViewValuesOfInterestResultRegisters::class
        /**
         * Computed on each access from one constant, so this type always reports the same id.
         */
        override val id: RdId get() = RdId(6500887031456255022)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CollectDisassemblyViewValuesOfInterestResultRegisters  {
            // Both fields use direct buffer reads with no nested marshaller, so the serialized
            // form is just an enum followed by an int.
            val register = buffer.readEnum<DisassemblyViewRegisters>()
            val lineNumber = buffer.readInt()
            return CollectDisassemblyViewValuesOfInterestResultRegisters(register, lineNumber)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CollectDisassemblyViewValuesOfInterestResultRegisters)  {
            buffer.writeEnum(value.register)
            buffer.writeInt(value.lineNumber)
        }
        
        
    }
    /**
     * The output ends with ")" and no newline, which lets an enclosing printer place it inline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("CollectDisassemblyViewValuesOfInterestResultRegisters (")
        printer.indent {
            print("register = "); register.print(printer); println()
            print("lineNumber = "); lineNumber.print(printer); println()
        }
        printer.print(")")
    }
}
