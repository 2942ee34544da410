/*
 * Represents one tab's content as a list of property sections, as a subtype of the project
 * property tab content, and marshals it over the rd protocol. write puts the rdid first and the
 * section list after it. read pulls the id, reads each section through RdEditPropertySection.read
 * and then applies the id to the new instance with withId. The list is bound as a named child at
 * construction, and deepClone clones it polymorphically into a new instance.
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

class RdEditProjectPropertySectionsContent (
    val sections: List<RdEditPropertySection>
) : RdEditProjectPropertyTabContent()
 {
    init {
        bindableChildren.add("sections" to sections)
    }
    
    
    
    
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditProjectPropertySectionsContent (")
        printer.indent {
            print("sections = "); sections.print(printer); println()
        }
        printer.print(")")
    }
    override fun deepClone(): RdEditProjectPropertySectionsContent   {
        return RdEditProjectPropertySectionsContent(
            sections.deepClonePolymorphic()
        )
    }
    
    companion object : IMarshaller<RdEditProjectPropertySectionsContent> {
        override val _type: KClass<RdEditProjectPropertySectionsContent> = RdEditProjectPropertySectionsContent::class
        override val id: RdId get() = RdId(1200676981001168300)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditProjectPropertySectionsContent  {
            val _id = RdId.read(buffer)
            // A tab with three sections results in three RdEditPropertySection.read calls, which
            // rebuild the list in the order write emitted the sections.
            val sections = buffer.readList { RdEditPropertySection.read(ctx, buffer) }
            val _result = RdEditProjectPropertySectionsContent(sections)
            // withId runs after construction, so the id read from the buffer is applied to the
            // instance that has already been built.
            _result.withId(_id)
            return _result
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditProjectPropertySectionsContent)  {
            value.rdid.write(buffer)
            buffer.writeList(value.sections) { itx -> RdEditPropertySection.write(ctx, buffer, itx) }
        }
        
        
    }
}
