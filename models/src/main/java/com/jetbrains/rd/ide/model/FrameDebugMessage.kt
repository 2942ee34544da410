/*
 * Carries a save folder path plus the list of input modifiers inherited from BaseInputMessage. The
 * companion marshaller writes the modifier count, then each modifier's ordinal as an Int, then the
 * folder string, and read consumes the fields in that same order. equals, hashCode and the pretty
 * printer all cover both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FrameDebugMessage (
    val saveFolder: String,
    modifiers: List<InputModifiers>
) : BaseInputMessage(modifiers)
{
    //companion
    
    companion object : IMarshaller<FrameDebugMessage> {
        override val _type: KClass<FrameDebugMessage> = FrameDebugMessage::class
        override val id: RdId = RdId(-8106138592834086802)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FrameDebugMessage  {
            // A negative count aborts the read before any list is allocated, while a count of zero
            // gives an empty list.
            val modifiersCount = buffer.readInt(); if (modifiersCount < 0) throw NullPointerException("Length of array is negative: $modifiersCount")
            // Each ordinal must fall in 0..lastIndex of InputModifiers.values(). With three enum
            // values, an ordinal of 3 or -1 is rejected with IllegalArgumentException instead of
            // indexing past the array.
            val modifiers : MutableList<InputModifiers> = ArrayList(modifiersCount); for (i in 0 until modifiersCount) { modifiers.add(run { val _tmp = buffer.readInt(); if (_tmp < 0 || _tmp >= InputModifiers.values().size)    throw IllegalArgumentException("'$_tmp' not in range of ${InputModifiers::class.simpleName} values: [0..${InputModifiers.values().lastIndex}]"); InputModifiers.values()[_tmp] })}
            val saveFolder = buffer.readString()
            return FrameDebugMessage(saveFolder, modifiers)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FrameDebugMessage)  {
            // For example, modifiers with ordinals 0 and 2 are written as the Ints 2, 0, 2,
            // followed by saveFolder.
            buffer.writeInt(value.modifiers.size); for (i in value.modifiers) { buffer.writeInt(i.ordinal) }
            buffer.writeString(value.saveFolder)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as FrameDebugMessage        
        
        if (saveFolder != other.saveFolder) return false
        if (modifiers != other.modifiers) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With a saveFolder hash of h and a modifiers hash of m, this yields 31*h + m.
        __r = __r*31 + saveFolder.hashCode()
        __r = __r*31 + modifiers.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FrameDebugMessage (")
        printer.indent {
            print("saveFolder = "); saveFolder.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
