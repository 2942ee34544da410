/*
 * Holds one clickable link in a notification as an immutable value with display text, an id and an
 * optional action id, and moves it across an rd protocol connection. The companion marshaller
 * writes the fields in a fixed order and reads them back in that same order. Equality and hashing
 * compare all three fields, and print renders an indented, labelled dump.
 */
package com.jetbrains.ide.model.notifications

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class NotificationHyperlink (
     val text: String,
     val id: String,
     val actionId: String? = null
) : IPrintable {
    
    /**
     * Read must consume fields in exactly the order write emits them (text, id, then the optional
     * action id), because reordering either side misaligns every later value in the buffer.
     */
    companion object : IMarshaller<NotificationHyperlink> {
        override val _type: KClass<NotificationHyperlink> = NotificationHyperlink::class
        override val id: RdId get() = RdId(8335265650630029672)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotificationHyperlink  {
            val text = buffer.readString()
            val id = buffer.readString()
            // A boolean presence flag precedes the optional string, and a false flag yields null
            // without consuming anything more.
            val actionId = if (buffer.readBoolean()) buffer.readString() else null
            return NotificationHyperlink(text, id, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotificationHyperlink)  {
            buffer.writeString(value.text)
            buffer.writeString(value.id)
            buffer.writeNullable(value.actionId) { buffer.writeString(it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as NotificationHyperlink
        
        if (text != other.text) return false
        if (id != other.id) return false
        if (actionId != other.actionId) return false
        
        return true
    }
    override fun hashCode(): Int {
        // Each field's hash is folded in with a multiplier of 31, starting from 0, and a null
        // actionId adds 0, which keeps the result consistent with equals.
        var result = 0
        result = result * 31 + text.hashCode()
        result = result * 31 + id.hashCode()
        result = result * 31 + (actionId?.hashCode() ?: 0)
        return result
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("NotificationHyperlink (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("id = "); id.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }
}
