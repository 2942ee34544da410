/*
 * Models a window-hidden client message that carries no data. Its marshaller writes nothing and
 * reads nothing beyond creating a new instance. Equality depends only on the runtime class, so
 * every instance equals every other.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class WindowHidden : BaseClientMessage () {
    //companion
    
    companion object : IMarshaller<WindowHidden> {
        override val _type: KClass<WindowHidden> = WindowHidden::class
        override val id: RdId = RdId(-1181555912391032467)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WindowHidden  {
            // The buffer is not touched, matching write, which emits no bytes.
            val res = WindowHidden()
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WindowHidden)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The check compares exact classes, so a subclass instance is never equal to a
        // WindowHidden.
        if (other == null || other::class != this::class) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The hash is always 0, which agrees with all instances being equal.
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("WindowHidden (")
        printer.print(")")
    }
    override fun toString(): String {
        // The text comes from print, using a single-line printer.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
