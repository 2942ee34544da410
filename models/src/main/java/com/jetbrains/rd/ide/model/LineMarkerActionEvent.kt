/*
 * Reports a line-marker click as the marker's numeric id and the mouse button used. The companion
 * marshaller writes the id as a long and then the button as an enum, and read takes them back in
 * that same order, so changing the order on only one side misreads both fields. Equality and hash
 * use both values.
 */
package com.jetbrains.rd.ide.model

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
 * The Long field id is separate from the companion's RdId id; inside the companion, value.id
 * refers to this field.
 */
data class LineMarkerActionEvent (
    val id: Long,
    val button: MouseButtonKind
    ) : IPrintable {
    //companion
    
    companion object : IMarshaller<LineMarkerActionEvent> {
        override val _type: KClass<LineMarkerActionEvent> = LineMarkerActionEvent::class
        override val id: RdId get() = RdId(5461785940746805635L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineMarkerActionEvent)  {
            buffer.writeLong(value.id)
            // The button is written through the enum helper, and read must use the matching
            // readEnum call with MouseButtonKind.
            buffer.writeEnum(value.button)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineMarkerActionEvent {
            // The trailing underscore keeps this local apart from the companion's own id property.
            val id_ = buffer.readLong()
            val button = buffer.readEnum<MouseButtonKind>()
            return LineMarkerActionEvent(id_, button)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as LineMarkerActionEvent
        
        if (id != other.id) return false
        if (button != other.button) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // For id 1 and a button whose hash is b, the result is (0*31 + 1)*31 + b = 31 + b.
        __r = __r*31 + id.hashCode()
        __r = __r*31 + button.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LineMarkerActionEvent (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("button = "); button.print(printer); println()
        }
        printer.print(")")
    }
}
