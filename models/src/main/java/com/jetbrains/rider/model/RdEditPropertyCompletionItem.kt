/*
 * Carries one completion entry, a value and an optional description, as a bindable rd object with
 * its own id. The marshaller writes the id first, then value, then the nullable description. read
 * takes them back in that same order and reattaches the id with withId. Changing the order on one
 * side without the other misreads every later field.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditPropertyCompletionItem (
    val value: String,
    val description: String?
) : RdBindableBase() {
    companion object : IMarshaller<RdEditPropertyCompletionItem> {
        override val _type: KClass<RdEditPropertyCompletionItem> = RdEditPropertyCompletionItem::class
        override val id: RdId get() = RdId(-6976179271558175117)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyCompletionItem {
            val _id = RdId.read(buffer)
            val value = buffer.readString()
            // readNullable and writeNullable deal with null themselves, so a null description
            // comes back as null.
            val description = buffer.readNullable { buffer.readString() }
            return RdEditPropertyCompletionItem(value, description).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyCompletionItem)  {
            value.rdid.write(buffer)
            buffer.writeString(value.value)
            buffer.writeNullable(value.description) { buffer.writeString(it) }
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditPropertyCompletionItem (")
        printer.indent {
            print("value = "); value.print(printer); println()
            print("description = "); description.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The copy gets value and description but not the id, because only the constructor is called.
     */
    override fun deepClone(): RdEditPropertyCompletionItem   {
        return RdEditPropertyCompletionItem(
            value,
            description
        )
    }
}
