/*
 * Reports how far an inspection has progressed as a count of done items, a total and the name of
 * the file being worked on. The marshaller writes two ints and then a string, and `read` consumes
 * them in that order. No check ties `current` to `total`, so any pair of ints, negative or with
 * current past total, passes through unchanged. `equals` and `hashCode` cover all three fields.
 */
package com.jetbrains.rider.model.staticAnalysis

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class InspectProgress (
    val current: Int,
    val total: Int,
    val file: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<InspectProgress> {
        override val _type: KClass<InspectProgress> = InspectProgress::class
        /**
         * A fixed type identifier; it must stay the same, not be derived.
         */
        override val id: RdId get() = RdId(3513306278197224398)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectProgress  {
            val current = buffer.readInt()
            val total = buffer.readInt()
            // `file` is read as a non-null string, unlike `AnalysisFilter.framework`, so the
            // sender must always provide one.
            val file = buffer.readString()
            return InspectProgress(current, total, file)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectProgress)  {
            // The order current, total, file must match `read` above.
            buffer.writeInt(value.current)
            buffer.writeInt(value.total)
            buffer.writeString(value.file)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match is required, not just an instance check.
        if (other == null || other.javaClass != javaClass) return false
        
        other as InspectProgress
        
        if (current != other.current) return false
        if (total != other.total) return false
        if (file != other.file) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // For example, current 1 and total 2 give (0*31+1)*31+2 = 33, and the file step then
        // yields 33*31 + the file's hash, which is 1023 plus that hash.
        result = result * 31 + current.hashCode()
        result = result * 31 + total.hashCode()
        result = result * 31 + file.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InspectProgress (")
        printer.indent {
            // Prints each field on its own indented line between "InspectProgress (" and ")".
            print("current = "); current.print(printer); println()
            print("total = "); total.print(printer); println()
            print("file = "); file.print(printer); println()
        }
        printer.print(")")
    }
}
