/*
 * Immutable value pairing a tool window id with an optional content tab name, made transferable by
 * the companion marshaller, which writes the two fields in a fixed order and reads them back in
 * that same order. Equality, hashing and pretty printing all cover both fields, so two instances
 * read from identical bytes compare equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdActiveToolWindow (
    val toolWindowId: String,
    val contentName: RdContentTabName?
) : IPrintable {
    
    companion object : IMarshaller<RdActiveToolWindow> {
        override val _type: KClass<RdActiveToolWindow> = RdActiveToolWindow::class
        /**
         * id is a getter, so it builds a new RdId on each access, always from this same constant.
         */
        override val id: RdId get() = RdId(-9174274433337977069)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdActiveToolWindow  {
            val toolWindowId = buffer.readString()
            // The nullable tab name is handed to RdContentTabName's marshaller; this read must
            // mirror the writeNullable call in write, or the fields after it would be misread.
            val contentName = buffer.readNullable{ RdContentTabName.read(ctx, buffer) }
            return RdActiveToolWindow(toolWindowId, contentName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdActiveToolWindow)  {
            buffer.writeString(value.toolWindowId)
            buffer.writeNullable(value.contentName) { RdContentTabName.write(ctx, buffer, it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes rather than using an is check means an instance of a subclass
        // never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as RdActiveToolWindow
        
        if (toolWindowId != other.toolWindowId) return false
        if (contentName != other.contentName) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + toolWindowId.hashCode()
        // A null tab name contributes 0; for example, with no tab the result is 31 times the id's
        // hash, because the first step leaves that hash in __r.
        __r = __r*31 + if (contentName != null) contentName.hashCode() else 0
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdActiveToolWindow (")
        printer.indent {
            print("toolWindowId = "); toolWindowId.print(printer); println()
            print("contentName = "); contentName.print(printer); println()
        }
        printer.print(")")
    }
}
