/*
 * Represents the default popup window context as a subtype of RdPopupWindowContextBase that has no
 * fields. Its marshaller writes no bytes, and read simply builds a new instance. Equality depends
 * on the class alone, and hashCode returns the constant 0, so all equal instances hash alike.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Default context.
 */
class RdDefaultPopupWindowContext : RdPopupWindowContextBase() {
    //companion
    
    companion object : IMarshaller<RdDefaultPopupWindowContext> {
        override val _type: KClass<RdDefaultPopupWindowContext> = RdDefaultPopupWindowContext::class
        override val id: RdId get() = RdId(1700303844264804431L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDefaultPopupWindowContext  {
            // Because write emits nothing for this type, read consumes no bytes from the buffer.
            return RdDefaultPopupWindowContext()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDefaultPopupWindowContext)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Any two instances of exactly this class are equal, but a subclass instance compares
        // unequal because the runtime classes differ.
        if (other == null || other::class != this::class) return false
        
        other as RdDefaultPopupWindowContext
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDefaultPopupWindowContext (")
        printer.print(")")
    }
    override fun toString(): String  {
        // Reuses print in single-line mode, so the text holds only the class name and its empty
        // parentheses.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
