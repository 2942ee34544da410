/*
 * Wraps a single selected index as RdDataConstant data, with a companion marshaller that stores it
 * as one Int, equality and hashing on that index, and an indented printout.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdFileStructureConstant (
    val selectedIndex: Int
) : RdDataConstant()
{
    //companion
    
    companion object : IMarshaller<RdFileStructureConstant> {
        override val _type: KClass<RdFileStructureConstant> = RdFileStructureConstant::class
        
        /**
         * The getter builds a new RdId from the same fixed value on every access, so every call
         * reports the same identifier.
         */
        override val id: RdId get() = RdId(-3052545650865099914L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileStructureConstant  {
            // No range check is made, so negative or out-of-bounds indexes round-trip unchanged.
            val selectedIndex = buffer.readInt()
            return RdFileStructureConstant(selectedIndex)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileStructureConstant)  {
            buffer.writeInt(value.selectedIndex)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdFileStructureConstant
        
        if (selectedIndex != other.selectedIndex) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With only one field the hash equals the index itself; for example, 5 gives 0*31 + 5 = 5.
        __r = __r*31 + selectedIndex.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFileStructureConstant (")
        printer.indent {
            print("selectedIndex = "); selectedIndex.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders through print on a single-line printer, so the layout built by print comes out as
     * one string.
     */
    override fun toString(): String = PrettyPrinter().singleLine().apply {
        print(this)
    }.toString()
}
