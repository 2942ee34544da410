/*
 * Describes a line-break change over a text range: a count of line breaks plus a set of
 * RdChangeSettings flags, with the range held by the ChangeInfo base. The companion marshaller
 * writes the range first, then the count, then the flags packed into one int bitmask, and read
 * consumes them in that same order. Equality, hashing, pretty printing and toString all cover the
 * count, the flag set and the range.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.EnumSet
import java.util.LinkedHashSet
import kotlin.reflect.KClass

class RdLineBreakChangeInfo (
    val lineBreaksNumber: Int,
    val changeSettings: EnumSet<RdChangeSettings>,
    range: RdTextRange
) : ChangeInfo(range) {
    
    companion object : IMarshaller<RdLineBreakChangeInfo> {
        override val _type: KClass<RdLineBreakChangeInfo> = RdLineBreakChangeInfo::class
        override val id: RdId get() = RdId(-5585599935606195612)
        
        @Suppress("UNCHECKED_CAST", "USELESS_IS_CHECK")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdLineBreakChangeInfo  {
            // The range is read before the subclass fields because write emits it first; reading
            // in another order would misparse every field.
            val range = RdTextRange.read(ctx, buffer)
            
            val lineBreaksNumber = buffer.readInt()
            val changeSettings = run {
                val set = LinkedHashSet<RdChangeSettings>()
                val value = buffer.readInt()
                val values = RdChangeSettings.values()
                // Accepts only bits below the constant count: with three constants, masks 0..7 are
                // valid, while 8 or any negative value throws.
                if (value < 0 || value >= (1 shl values.size)) {
                    throw IllegalArgumentException("'$value' not in range of ${RdChangeSettings::class.simpleName} enum set: [0..${1 shl values.size})")
                }
                
                // Each set bit of the mask selects the constant with that ordinal
                var currentValue = value
                var index = 0
                // For mask 5 (binary 101), ordinals 0 and 2 are added; the loop ends as soon as no
                // set bits remain.
                while (currentValue > 0) {
                    if (currentValue % 2 == 1) set.add(values[index])
                    currentValue /= 2
                    index++
                }
                // The collected constants are copied into an EnumSet so the field has its declared
                // type.
                val enumSet = EnumSet.noneOf(RdChangeSettings::class.java)
                enumSet.addAll(set)
                enumSet
            }
             
            return RdLineBreakChangeInfo(lineBreaksNumber, changeSettings, range)
        }
        
        @Suppress("UNCHECKED_CAST", "USELESS_IS_CHECK", "USELESS_CAST")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdLineBreakChangeInfo)  {
            RdTextRange.write(ctx, buffer, value.range)
            
            buffer.writeInt(value.lineBreaksNumber)
            val changeSettingsMask = run {
                var mask = 0
                for (item in value.changeSettings) {
                    // Each constant sets bit 1 shl ordinal, so ordinals 0 and 2 give mask 5, the
                    // value that read decodes back into the same set.
                    mask = mask or (1 shl item.ordinal)
                }
                mask 
            }
            buffer.writeInt(changeSettingsMask)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdLineBreakChangeInfo
        
        if (lineBreaksNumber != other.lineBreaksNumber) return false
        // EnumSet equality compares members, so sets built in a different order are still equal.
        if (changeSettings != other.changeSettings) return false
        if (range != other.range) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Same 31-based fold as equals' fields; changeSettings hashes by its members, so equal
        // sets give equal hashes.
        __r = __r*31 + lineBreaksNumber.hashCode()
        __r = __r*31 + changeSettings.hashCode()
        __r = __r*31 + range.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdLineBreakChangeInfo (")
        printer.indent {
            print("lineBreaksNumber = "); lineBreaksNumber.print(printer); println()
            print("changeSettings = "); changeSettings.print(printer); println()
            print("range = "); range.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // A single-line printer makes toString the same output as print, flattened onto one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
