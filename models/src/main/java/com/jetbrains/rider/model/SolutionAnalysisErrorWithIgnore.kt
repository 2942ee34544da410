/*
 * Describes one analysis error sent over the rd protocol: message text, an offset and three
 * boolean flags. The companion marshaller writes the fields in a fixed order: string, int, then
 * the three booleans. read consumes them in that same order, so reordering either side alone would
 * misread every later field. equals and hashCode cover all five fields, so two errors that differ
 * only in a flag are unequal. print puts each field on its own indented line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SolutionAnalysisErrorWithIgnore (
    val text: String,
    val offset: Int,
    val isWarning: Boolean,
    val ignored: Boolean,
    val comesFromRoslyn: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SolutionAnalysisErrorWithIgnore> {
        override val _type: KClass<SolutionAnalysisErrorWithIgnore> = SolutionAnalysisErrorWithIgnore::class
        /**
         * A getter, so each access builds a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(-3809516863699268712)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SolutionAnalysisErrorWithIgnore  {
            // The buffer holds no field names, so these reads must follow write's order exactly.
            val text = buffer.readString()
            val offset = buffer.readInt()
            // The three booleans are told apart only by position: isWarning, then ignored, then
            // comesFromRoslyn.
            val isWarning = buffer.readBool()
            val ignored = buffer.readBool()
            val comesFromRoslyn = buffer.readBool()
            return SolutionAnalysisErrorWithIgnore(text, offset, isWarning, ignored, comesFromRoslyn)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SolutionAnalysisErrorWithIgnore)  {
            buffer.writeString(value.text)
            // Written as a plain Int with no range check, so a negative offset passes through
            // unchanged.
            buffer.writeInt(value.offset)
            buffer.writeBool(value.isWarning)
            buffer.writeBool(value.ignored)
            buffer.writeBool(value.comesFromRoslyn)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes rather than using an `is` check.
        if (other == null || other::class != this::class) return false
        
        other as SolutionAnalysisErrorWithIgnore
        
        if (text != other.text) return false
        if (offset != other.offset) return false
        if (isWarning != other.isWarning) return false
        if (ignored != other.ignored) return false
        if (comesFromRoslyn != other.comesFromRoslyn) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Each step multiplies by 31 and adds the next field's hash, wrapping on Int overflow. For
        // example, a text hash of h and an offset of 5 give h*31+5 after this line and the next.
        // The order of the fields therefore changes the result.
        __r = __r*31 + text.hashCode()
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + isWarning.hashCode()
        __r = __r*31 + ignored.hashCode()
        __r = __r*31 + comesFromRoslyn.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("SolutionAnalysisErrorWithIgnore (")
        printer.indent {
            // Each field gets a "name = " label and its own line inside the indented block.
            print("text = "); text.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("isWarning = "); isWarning.print(printer); println()
            print("ignored = "); ignored.print(printer); println()
            print("comesFromRoslyn = "); comesFromRoslyn.print(printer); println()
        }
        printer.print(")")
    }
}
