/*
 * Identifies a dialog by one string and lets it cross the rd protocol: the companion object writes
 * only that string to a buffer, and read rebuilds an instance from it, so read and write must keep
 * to that one field in the same order. Equality and hashing use the string alone, and toString
 * prints the same text as print, on one line.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DialogComponentId(val id : String) : ComponentId() {

    companion object : IMarshaller<DialogComponentId> {
        override val _type: KClass<DialogComponentId> = DialogComponentId::class
        /**
         * The getter builds a new RdId with the same fixed value on each access.
         */
        override val id: RdId get() = RdId(-2802206299911491395)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DialogComponentId {
            val id = buffer.readString()
            return DialogComponentId(id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DialogComponentId) {
            // Inside the companion, id names the marshaller's RdId, so the string field is reached
            // through value.id.
            buffer.writeString(value.id)
        }


    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using is means an instance of a subclass never equals a
        // DialogComponentId, even with the same id.
        if (other?.javaClass != javaClass) return false

        other as DialogComponentId

        if (id != other.id) return false

        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // With one field this is 0*31 + id.hashCode(), which equals id.hashCode(), so equal ids
        // give equal hashes, as equals needs.
        __r = __r*31 + id.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("DialogComponentId (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
