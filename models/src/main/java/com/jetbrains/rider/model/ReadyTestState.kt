/*
 * Describes a bulb test state made of two Boolean flags and sends it over the rd protocol as two
 * Booleans in a fixed order. It is a plain class, not a data class, so equals, hashCode and
 * toString are written out here, and all three use both flags. toString sends print through a
 * single-line PrettyPrinter, so the text it returns has the same form as the multi-line dump.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ReadyTestState (
    val uponInvalidatedDaemon: Boolean,
    val createdWithHighlighterUnderCaret: Boolean
) : BulbTestState() {
    //companion
    
    companion object : IMarshaller<ReadyTestState> {
        override val _type: KClass<ReadyTestState> = ReadyTestState::class
        override val id: RdId get() = RdId(-6665092265346418769)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ReadyTestState  {
            // The field order must match write: uponInvalidatedDaemon first, then
            // createdWithHighlighterUnderCaret; if they were swapped, each value would land in the
            // other field.
            val _uponInvalidatedDaemon = buffer.readBool()
            val _createdWithHighlighterUnderCaret = buffer.readBool()
            return ReadyTestState(_uponInvalidatedDaemon, _createdWithHighlighterUnderCaret)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ReadyTestState)  {
            buffer.writeBool(value.uponInvalidatedDaemon)
            buffer.writeBool(value.createdWithHighlighterUnderCaret)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The classes must be identical, so another BulbTestState subclass is never equal to this
        // one.
        if (other == null || other::class != this::class) return false
        
        other as ReadyTestState
        
        if (uponInvalidatedDaemon != other.uponInvalidatedDaemon) return false
        if (createdWithHighlighterUnderCaret != other.createdWithHighlighterUnderCaret) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to
        // (0*31 + 1231)*31 + 1237 = 39398, and the flags in reverse order give a different value.
        __r = __r*31 + uponInvalidatedDaemon.hashCode()
        __r = __r*31 + createdWithHighlighterUnderCaret.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ReadyTestState (")
        printer.indent {
            print("uponInvalidatedDaemon = "); uponInvalidatedDaemon.print(printer); println()
            print("createdWithHighlighterUnderCaret = "); createdWithHighlighterUnderCaret.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() : String  {
        // singleLine makes print's println calls produce one line, so log output stays compact.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
