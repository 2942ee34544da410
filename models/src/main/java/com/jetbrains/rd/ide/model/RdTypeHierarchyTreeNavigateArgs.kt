/*
 * Names a type hierarchy tree item to navigate to by its itemId, along with whether focus should
 * also be requested. The companion marshaller writes the int and then the boolean, and reads them
 * back in that same order. Equality and hashing use both fields.
 */
package com.jetbrains.rd.ide.model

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

data class RdTypeHierarchyTreeNavigateArgs (
    val itemId: Int,
    val requestFocus: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdTypeHierarchyTreeNavigateArgs> {
        override val _type: KClass<RdTypeHierarchyTreeNavigateArgs> = RdTypeHierarchyTreeNavigateArgs::class
        
        override val id get() = RdId(-8585917240827796670)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTypeHierarchyTreeNavigateArgs  {
            // The int must be read before the boolean to mirror write; swapping them would misread
            // both values.
            val itemId = buffer.readInt()
            val requestFocus = buffer.readBool()
            return RdTypeHierarchyTreeNavigateArgs(itemId, requestFocus)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTypeHierarchyTreeNavigateArgs)  {
            val itemId_toPass = value.itemId
            buffer.writeInt(itemId_toPass)
            val requestFocus_toPass = value.requestFocus
            buffer.writeBool(requestFocus_toPass)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means an instance of a subclass is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as RdTypeHierarchyTreeNavigateArgs
        
        if (itemId != other.itemId) return false
        if (requestFocus != other.requestFocus) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Example: itemId 5 with requestFocus true gives 0*31+5 = 5, then 5*31 + 1231 (the JVM
        // hash of true) = 1386.
        __r = __r*31 + itemId.hashCode()
        __r = __r*31 + requestFocus.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output lists each field on its own indented line inside the parentheses.
        printer.println("RdTypeHierarchyTreeNavigateArgs (")
        printer.indent {
            print("itemId = "); itemId.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }
}
