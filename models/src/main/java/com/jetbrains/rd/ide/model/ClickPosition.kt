/*
 * Records a click location as two integer coordinates plus an optional text control reference,
 * with value equality, printing and a marshaller. The coordinates go out as plain ints. The text
 * control, when present, goes through the polymorphic serializers rather than a fixed marshaller.
 * Read decodes the fields in the same order that write emits them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ClickPosition (
    val x: Int,
    val y: Int,
    val textControl: TextControlId?
) : IPrintable
 {
    override fun print(printer: PrettyPrinter)  {
        printer.println("ClickPosition (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("textControl = "); textControl.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ClickPosition
        
        if (x != other.x) return false
        if (y != other.y) return false
        if (textControl != other.textControl) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        // Example: x = 1, y = 2 and no text control give ((0*31+1)*31+2)*31+0 = 1023.
        __r = __r*31 + if (textControl != null) textControl.hashCode() else 0
        return __r
    }
    
    companion object : IMarshaller<ClickPosition> {
        override val _type: KClass<ClickPosition> = ClickPosition::class
        override val id: RdId = RdId(3030839661215736190)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClickPosition  {
            val x = buffer.readInt()
            val y = buffer.readInt()
            val textControl = run  {
                // A false presence flag yields null without reading further from the buffer.
                // Otherwise the polymorphic reader decodes the value, and the cast narrows it to
                // TextControlId.
                if (!buffer.readBoolean()) null
                else ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) as TextControlId
            }
            return ClickPosition(x, y, textControl)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClickPosition)  {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            // A null value skips the polymorphic write, leaving only the presence flag that read
            // tests first.
            buffer.writeNullable(value.textControl) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    
}
