/*
 * Carries a list of integer item ids and, through its companion marshaller, writes it to and reads
 * it from an rd buffer as a list of Ints. The same companion also supplies the field printer that
 * print calls inside an indented block. Equality and hashing look only at the list. Read must
 * consume exactly what write produced, in the same element order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdCustomToolCommand (
    val itemsId: List<Int>
) : IPrintable {
    
    companion object : IMarshaller<RdCustomToolCommand> {
        override val _type: KClass<RdCustomToolCommand> = RdCustomToolCommand::class
        /**
         * The getter builds a new RdId from the same constant on every access, so every call
         * yields the same id.
         */
        override val id: RdId get() = RdId(3194876620559194941)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCustomToolCommand  {
            // Each element is read with readInt, matching the writeInt that write uses for each
            // element; an empty list round-trips as an empty list.
            val itemsId = buffer.readList { buffer.readInt() }
            return RdCustomToolCommand(itemsId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCustomToolCommand)  {
            buffer.writeList(value.itemsId) { v -> buffer.writeInt(v) }
        }
        
        private fun printFields(value: RdCustomToolCommand, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("itemsId = "); value.itemsId.print(printer); indent.println()
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes are compared directly, so equality needs the exact same class and not
        // just a compatible type.
        if (other == null || other::class != this::class) return false
        
        other as RdCustomToolCommand
        
        if (itemsId != other.itemsId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With a single field the sum reduces to the list's own hash; for itemsId = [1] the list
        // hash is 31*1 + 1 = 32, and 0*31 + 32 gives 32.
        __r = __r*31 + itemsId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCustomToolCommand (")
        printer.indent { 
            printFields(this@RdCustomToolCommand, printer, this)
        }
        printer.print(")")
    }
}
