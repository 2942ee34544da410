/*
 * Holds a document id, an int offset and a set of CPU flags, with a companion marshaller and a
 * pretty-printer. On the wire the flags travel as one int bitmask in which bit i marks the flag
 * whose ordinal is i. Write folds the set into that mask, and read checks its range and unpacks
 * it. Both sides keep the order documentId, offset, mask.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.util.values
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.EnumSet
import java.util.LinkedHashSet
import kotlin.reflect.KClass

data class CollectDisassemblyViewValuesOfInterestArg (
    val documentId: RdDocumentId,
    val offset: Int,
    val cpuFlags: EnumSet<DisassemblyViewCpuFlags>
) : IPrintable {
    companion object : IMarshaller<CollectDisassemblyViewValuesOfInterestArg> {
        override val _type: KClass<CollectDisassemblyViewValuesOfInterestArg> = CollectDisassemblyViewValuesOfInterestArg::class
        
        override val id: RdId get() = RdId(740051065763317873)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CollectDisassemblyViewValuesOfInterestArg  {
            val documentId = ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId) as RdDocumentId
            val offset = buffer.readInt()
            
            // Decode the bit mask into the set of flags, bit i standing for the flag with ordinal i
            val cpuFlags = run {
                val enumValues = DisassemblyViewCpuFlags.values()
                val mask = buffer.readInt()
                // Only masks from 0 up to, but not including, 2 to the number of flags are
                // accepted. With three flags, 0 to 7 pass, while 8 or a negative value throws
                // IllegalArgumentException.
                require(mask in (0 until (1 shl enumValues.size))) {"'${mask}' not in range of ${DisassemblyViewCpuFlags::class.simpleName} enum set: [0..${1 shl enumValues.size})"}
                val result = LinkedHashSet<DisassemblyViewCpuFlags>()
                var remains = mask
                var i = 0
                // Takes the low bit and halves the mask each step, until no bits remain. Mask 5
                // (binary 101) adds ordinal 0, skips ordinal 1, adds ordinal 2, then stops. Mask 0
                // yields an empty set.
                while (remains > 0) {
                    if (remains % 2 == 1) result.add(enumValues[i])
                    remains /= 2
                    i += 1
                }
                // The collected flags are copied into an EnumSet, which iterates in ordinal order.
                EnumSet.noneOf(DisassemblyViewCpuFlags::class.java).apply { addAll(result) }
            }
            return CollectDisassemblyViewValuesOfInterestArg(documentId, offset, cpuFlags)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CollectDisassemblyViewValuesOfInterestArg)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            buffer.writeInt(value.offset)
            
            // ORs in 1 shl ordinal for each flag in the set, the inverse of the read loop. The
            // flags with ordinals 0 and 2 give 1 or 4 = 5, and an empty set writes 0.
            val cpuFlags = value.cpuFlags.values().fold(0) { acc, it -> acc or (1 shl it.ordinal) }
            buffer.writeInt(cpuFlags)
        }
        
        
        /**
         * Follows the same label, value, line-break pattern for each of the three fields.
         */
        private fun printFields(arg: CollectDisassemblyViewValuesOfInterestArg, printer: PrettyPrinter, indentPrinter: PrettyPrinter) {
            indentPrinter.print("documentId = ")
            arg.documentId.print(printer)
            indentPrinter.println()
            indentPrinter.print("offset = ")
            arg.offset.print(printer)
            indentPrinter.println()
            indentPrinter.print("cpuFlags = ")
            arg.cpuFlags.print(printer)
            indentPrinter.println()
        }
    }
    /**
     * The closing parenthesis is printed without a trailing line break.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("CollectDisassemblyViewValuesOfInterestArg (")
        printer.indent {
            CollectDisassemblyViewValuesOfInterestArg.printFields(this@CollectDisassemblyViewValuesOfInterestArg, printer, this)
        }
        printer.print(")")
    }
}
