/*
 * Models a titled tab that holds an ordered list of edit-property sections, with a marshaller for
 * the rd protocol. Reading and writing handle the rdid, then the title, then the section list.
 * Each section is handed straight to RdEditPropertySection's own read and write rather than a
 * polymorphic lookup, so every element is decoded as exactly that class. The init block registers
 * the sections as bindable children, and deepClone copies them one by one.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditPropertySectionTab (
    val title: String?,
    val sections: List<RdEditPropertySection>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdEditPropertySectionTab> {
        override val _type: KClass<RdEditPropertySectionTab> = RdEditPropertySectionTab::class
        override val id: RdId get() = RdId(-3984239129072052780L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertySectionTab  {
            // The rdid prefix comes first and is reapplied with withId, matching the order write
            // uses.
            val _id = RdId.read(buffer)
            // A null title round-trips as null through readNullable. An empty sections list reads
            // back as an empty list.
            val title = buffer.readNullable { buffer.readString() }
            val sections = buffer.readList { RdEditPropertySection.read(ctx, buffer) }
            val res = RdEditPropertySectionTab(title, sections)
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertySectionTab)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.title) { buffer.writeString(it) }
            buffer.writeList(value.sections) { v -> RdEditPropertySection.write(ctx, buffer, v) }
        }
        
        
    }
    
    init {
        // Registers the sections list as a bindable child under the name "sections".
        bindableChildren.add("sections" to sections)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertySectionTab (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("sections = "); sections.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdEditPropertySectionTab   {
        // Sections are deep cloned, giving the new tab its own section objects, while the title
        // string is shared.
        return RdEditPropertySectionTab(
            title,
            sections.deepClonePolymorphic()
        )
    }
}
