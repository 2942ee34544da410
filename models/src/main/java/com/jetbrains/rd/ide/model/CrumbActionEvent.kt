/*
 * Holds the data sent with an action invocation: an int id, an optional command string, a long
 * timestamp and int modifiers. The companion marshaller writes these four fields in declaration
 * order and reads them back in that same order. Equality, hashing and printing are written out
 * explicitly over the same four fields.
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

data class CrumbActionEvent (
    val id : Int,
    val command : String?,
    val timestamp : Long,
    val modifiers : Int
) : IPrintable {
    
    companion object : IMarshaller<CrumbActionEvent> {
        override val _type: KClass<CrumbActionEvent>
            get() = CrumbActionEvent::class
        
        /**
         * This RdId identifies the type for serialization and is separate from the event's own id
         * field, which read shadows with a local of the same name.
         */
        override val id: RdId get() = RdId(4194666746563015484)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrumbActionEvent {
            val id = buffer.readInt()
            // The nullable wrapper lets a missing command come back as null.
            val command = buffer.readNullable { buffer.readString() }
            val timestamp = buffer.readLong()
            val modifiers = buffer.readInt()
            return CrumbActionEvent(id, command, timestamp, modifiers)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrumbActionEvent)  {
            buffer.writeInt(value.id)
            buffer.writeNullable(value.command) { buffer.writeString(it) }
            buffer.writeLong(value.timestamp)
            buffer.writeInt(value.modifiers)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CrumbActionEvent

        if (id != other.id) return false
        if (command != other.command) return false
        if (timestamp != other.timestamp) return false
        if (modifiers != other.modifiers) return false

        return true
    }
    /**
     * Combines the fields with the factor 31 and counts a null command as 0. For id 1, a null
     * command, timestamp 0 and modifiers 0, the steps give 1, 31, 961 and 29791.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + if (command != null) command.hashCode() else 0
        __r = __r*31 + timestamp.hashCode()
        __r = __r*31 + modifiers.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("CrumbActionEvent (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("command = "); command.print(printer); println()
            print("timestamp = "); timestamp.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
        }
        printer.print(")")
    }
}
