/*
 * Describes a batch change to action registrations as two lists of strings, one added and one
 * removed, and serializes them in that fixed order. As a data class it gets equals, hashCode and
 * copy from both lists, while print supplies the indented multi-line form.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ActionRegistrationUpdate (
    val added: List<String>,
    val removed: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ActionRegistrationUpdate> {
        override val _type: KClass<ActionRegistrationUpdate> = ActionRegistrationUpdate::class
        override val id: RdId = RdId(7141339705007674091)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionRegistrationUpdate  {
            // Must read in the order write uses, added first and then removed; swapping either
            // side would put each list in the other's place.
            val added = buffer.readList { buffer.readString() }
            val removed = buffer.readList { buffer.readString() }
            return ActionRegistrationUpdate(added, removed)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionRegistrationUpdate)  {
            // Both lists are written whole even when empty, so the reader always finds two lists.
            buffer.writeList(value.added) { v -> buffer.writeString(v) }
            buffer.writeList(value.removed) { v -> buffer.writeString(v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ActionRegistrationUpdate (")
        printer.indent {
            // Each list gets its own indented line, labelled with its field name.
            print("added = "); added.print(printer); println()
            print("removed = "); removed.print(printer); println()
        }
        printer.print(")")
    }
}
