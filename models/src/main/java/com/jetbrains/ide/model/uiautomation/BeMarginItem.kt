/*
 * Pairs a margin unit with an integer multiplier and carries it over the rd protocol. The
 * companion marshaller reads the enum and then the Int, in the same order that write emits them,
 * so both ends must keep that field order. Equality and hashing use both fields. print renders an
 * indented, multi-line form.
 */
package com.jetbrains.ide.model.uiautomation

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

/**
 * When multiplier is omitted it defaults to 1, so a bare unit stands for a single step of that
 * kind.
 */
data class BeMarginItem (
    val unit: BeMarginType,
    val multiplier: Int = 1
) : IPrintable {
    //companion
    
    companion object : IMarshaller<BeMarginItem> {
        override val _type: KClass<BeMarginItem> = BeMarginItem::class
        /**
         * The getter builds a fresh RdId from a fixed constant on every access, and this id
         * identifies the type on the wire.
         */
        override val id: RdId get() = RdId(-1719287437281497545L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMarginItem  {
            // The unit must be read first because write puts the enum ahead of the Int. Swapping
            // the order on either side would misread the stream.
            val unit = buffer.readEnum<BeMarginType>()
            val multiplier = buffer.readInt()
            return BeMarginItem(unit, multiplier)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMarginItem)  {
            buffer.writeEnum(value.unit)
            buffer.writeInt(value.multiplier)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BeMarginItem
        
        if (unit != other.unit) return false
        if (multiplier != other.multiplier) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Hash example: if the unit's hash is h and the multiplier is 2, the result is
        // (0*31+h)*31+2 = 31h+2.
        __r = __r*31 + unit.hashCode()
        __r = __r*31 + multiplier.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeMarginItem (")
        printer.indent {
            print("unit = "); unit.print(printer); println()
            print("multiplier = "); multiplier.print(printer); println()
        }
        printer.print(")")
    }
}
