/*
 * Carries a completion session as an integer id plus a CompletionSessionKind, as a bindable value
 * that can be sent through the rd framework. The companion marshaller writes the object's own RdId
 * first, then the integer, then the kind. Reading takes them back in that same order and attaches
 * the identity to the rebuilt object. print renders both fields, and deepClone rebuilds the object
 * from them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CompletionSessionId (
    val id: Int,
    val kind: CompletionSessionKind
) : RdBindableBase() {
    
    
    
    //companion
    
    companion object : IMarshaller<CompletionSessionId> {
        override val _type: KClass<CompletionSessionId> = CompletionSessionId::class
        /**
         * Fixed type identifier, built as a new RdId on each access.
         */
        override val id: RdId get() = RdId(-3491793011326467390)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionSessionId  {
            // Fields must be read in exactly the order write emits them, or the buffer position
            // drifts and later fields decode garbage.
            val _id = RdId.read(buffer)
            val id = buffer.readInt()
            val kind = CompletionSessionKind.read(ctx, buffer)
            // withId gives the rebuilt object the identity the sender wrote, rather than leaving
            // it unassigned.
            return CompletionSessionId(id, kind).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionSessionId)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.id)
            CompletionSessionKind.write(ctx, buffer, value.kind)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CompletionSessionId (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("kind = "); kind.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CompletionSessionId   {
        // Only the two constructor fields are passed; this path does not call withId.
        return CompletionSessionId(
            id,
            kind
        )
    }
}
