/*
 * Marks a rebuild build target that carries no data, so its wire form is empty and only its type
 * id tells it apart. All instances are equal, hash to 0 and print the same way.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RebuildTarget () : BuildTargetBase() {
    //companion
    
    companion object : IMarshaller<RebuildTarget> {
        override val _type: KClass<RebuildTarget> = RebuildTarget::class
        override val id: RdId get() = RdId(-3784084424836750279)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RebuildTarget  {
            // No bytes are read, matching the empty write, so each read returns a new but equal
            // instance.
            return RebuildTarget()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RebuildTarget)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because there are no fields, any object of this exact class is equal and objects of
        // other classes are not.
        if (other == null || other::class != this::class) return false
        
        other as RebuildTarget
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A constant 0 is consistent with equals, since every instance is equal to every other.
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RebuildTarget (")
        printer.print(")")
    }
    override fun toString() : String  {
        // print emits the name and closing parenthesis; the single-line printer joins them into
        // one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
