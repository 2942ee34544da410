/*
 * Holds an id string and a place string as an immutable value that can be serialized, compared and
 * pretty-printed. The companion IMarshaller writes id and then place as two strings, and reads
 * them back in the same order, so read and write must change together. equals and hashCode both
 * use exactly these two fields, so equal values always hash alike.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ActionIdAndPlace (
    val id: String,
    val place: String
) : IPrintable {
    companion object : IMarshaller<ActionIdAndPlace> {
        override val _type: KClass<ActionIdAndPlace> = ActionIdAndPlace::class
        
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(2467965603005886644)
        
        /**
         * No length or tag prefix is read here, so the buffer must already be positioned at a
         * value written by write below.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionIdAndPlace  {
            val id = buffer.readString()
            val place = buffer.readString()
            return ActionIdAndPlace(id, place)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionIdAndPlace)  {
            buffer.writeString(value.id)
            buffer.writeString(value.place)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact runtime classes rather than using an is check, so an instance of any
        // other class is unequal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ActionIdAndPlace
        
        if (id != other.id) return false
        if (place != other.place) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var result = 0
        // For id "a" and place "b" the result is (0*31+97)*31+98 = 3105.
        result = result*31 + id.hashCode()
        result = result*31 + place.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output spans several lines: a header, then each field indented on its own line, then
        // a closing parenthesis.
        printer.println("ActionIdAndPlace (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("place = "); place.print(printer); println()
        }
        printer.print(")")
    }
}
