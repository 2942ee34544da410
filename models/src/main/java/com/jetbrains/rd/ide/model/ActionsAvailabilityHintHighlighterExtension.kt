/*
 * Wraps a list of editor action availability hints as a HighlighterExtension value. The companion
 * serializes nothing but that list, element by element with RdEditorActionAvailabilityHint's
 * marshaller, and read rebuilds the object from the decoded list. Equality and hashing depend only
 * on the list, and toString reuses the pretty-print output on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ActionsAvailabilityHintHighlighterExtension(
    val hints: List<RdEditorActionAvailabilityHint>
) : HighlighterExtension() {
    //companion
    
    companion object : IMarshaller<ActionsAvailabilityHintHighlighterExtension> {
        override val _type: KClass<ActionsAvailabilityHintHighlighterExtension> = ActionsAvailabilityHintHighlighterExtension::class
        override val id: RdId get() = RdId(8840003525709642506)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionsAvailabilityHintHighlighterExtension  {
            // Unlike the bindable types, no RdId is read or written here; the buffer holds only
            // the hint list, so an empty list reads back as an empty list.
            val hints = buffer.readList { RdEditorActionAvailabilityHint.read(ctx, buffer) }
            return ActionsAvailabilityHintHighlighterExtension(hints)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionsAvailabilityHintHighlighterExtension)  {
            buffer.writeList(value.hints) { v -> RdEditorActionAvailabilityHint.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares runtime classes instead of using an is-check, so an instance of a subclass
        // never equals this one, even with identical hints.
        if (other == null || other::class != this::class) return false
        
        other as ActionsAvailabilityHintHighlighterExtension
        
        if (hints != other.hints) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is 0*31 + hints.hashCode(), which is just the list's hash and
        // agrees with equals comparing only hints.
        __r = __r*31 + hints.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionsAvailabilityHintHighlighterExtension (")
        printer.indent {
            print("hints = "); hints.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * The singleLine printer keeps the println and indent calls in print from spreading the text
     * over several lines.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
