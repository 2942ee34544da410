/*
 * Carries the property sections for a single project item as one session content value and moves
 * it across the rd protocol. The companion marshaller writes the object's rdid and then the
 * section list. read consumes those two parts in the same order, so both sides must keep that
 * layout in step. The constructor registers the list as a named bindable child, print renders it
 * through PrettyPrinter, and deepClone builds a new instance around a polymorphically cloned list.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditProjectItemPropertiesContent (
    val sections: List<RdEditPropertySection>
) : RdEditPropertiesSessionContent()
 {
    init {
        // Runs once for every instance, including those built by read and deepClone, so each copy
        // has its list registered as the bindable child named "sections".
        bindableChildren.add("sections" to sections)
    }
    
    
    
    
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditProjectItemPropertiesContent (")
        printer.indent {
            print("sections = "); sections.print(printer); println()
        }
        printer.print(")")
    }
    override fun deepClone(): RdEditProjectItemPropertiesContent   {
        return RdEditProjectItemPropertiesContent(
            sections.deepClonePolymorphic()
        )
    }
    
    companion object : IMarshaller<RdEditProjectItemPropertiesContent> {
        override val _type: KClass<RdEditProjectItemPropertiesContent> = RdEditProjectItemPropertiesContent::class
        override val id: RdId get() = RdId(2191263471174913097)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditProjectItemPropertiesContent  {
            // The id must come first because write emits value.rdid before the list; reading the
            // list first would misalign the buffer.
            val _id = RdId.read(buffer)
            val sections = buffer.readList { RdEditPropertySection.read(ctx, buffer) }
            val _result = RdEditProjectItemPropertiesContent(sections)
            _result.withId(_id)
            return _result
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditProjectItemPropertiesContent)  {
            value.rdid.write(buffer)
            buffer.writeList(value.sections) { itx -> RdEditPropertySection.write(ctx, buffer, itx) }
        }
        
        
    }
}
