/*
 * An inlay mouse event whose only data is the Long id it passes to InlayMouseEvent. The companion
 * marshaller writes and reads exactly that one Long. equals, hashCode and print all rely on the id
 * alone, so two instances with the same id are interchangeable.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MouseExitedEventModel (
    id: Long
) : InlayMouseEvent(id) {
    //companion
    
    companion object : IMarshaller<MouseExitedEventModel> {
        override val _type: KClass<MouseExitedEventModel> = MouseExitedEventModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-8570951636054060226)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseExitedEventModel {
            // This mirrors write: one Long is consumed and becomes the id.
            val id = buffer.readLong()
            return MouseExitedEventModel(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseExitedEventModel) {
            buffer.writeLong(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // If other is null, javaClass evaluates to null, so the check returns false without
        // throwing.
        if (other?.javaClass != javaClass) return false
        
        other as MouseExitedEventModel
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Long.hashCode XORs the high and low 32 bits, so id=5 hashes to 5.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("MouseExitedEventModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            
        }
        printer.print(")")
    }
    
    /**
     * This is the single-line form of print, for example MouseExitedEventModel (id = 5), with the
     * exact separators set by PrettyPrinter.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
