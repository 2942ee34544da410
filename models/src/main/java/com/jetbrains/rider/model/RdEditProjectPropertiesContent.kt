/*
 * Holds the project properties session content, made of a list of tab groups and an optional
 * default tab, and serializes it over the rd protocol. The companion marshaller writes the rdid,
 * then the tab groups, then the nullable default tab. read takes them back in that same order and
 * only then attaches the id with withId. Only tabGroups is registered as a bindable child;
 * defaultTab is a plain nullable value that is printed and carried along without being bound.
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
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditProjectPropertiesContent (
    val tabGroups: List<RdEditProjectPropertyTabGroup>,
    val defaultTab: RdEditProjectPropertiesDefaultTab?
) : RdEditPropertiesSessionContent()
 {
    init {
        bindableChildren.add("tabGroups" to tabGroups)
    }
    
    
    
    
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditProjectPropertiesContent (")
        printer.indent {
            print("tabGroups = "); tabGroups.print(printer); println()
            print("defaultTab = "); defaultTab.print(printer); println()
        }
        printer.print(")")
    }
    override fun deepClone(): RdEditProjectPropertiesContent   {
        // The tab groups are cloned polymorphically, but the copy receives the same defaultTab
        // reference. That value holds only a String and a Boolean in val fields.
        return RdEditProjectPropertiesContent(
            tabGroups.deepClonePolymorphic(),
            defaultTab
        )
    }
    
    companion object : IMarshaller<RdEditProjectPropertiesContent> {
        override val _type: KClass<RdEditProjectPropertiesContent> = RdEditProjectPropertiesContent::class
        override val id: RdId get() = RdId(2339627220158954012)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditProjectPropertiesContent  {
            val _id = RdId.read(buffer)
            val tabGroups = buffer.readList { RdEditProjectPropertyTabGroup.read(ctx, buffer) }
            // Because writeNullable accepts a null defaultTab, this must be readNullable at
            // exactly this position after the list. A null tab comes back as defaultTab = null,
            // and the tab groups already read are unaffected.
            val defaultTab = buffer.readNullable { RdEditProjectPropertiesDefaultTab.read(ctx, buffer) }
            val _result = RdEditProjectPropertiesContent(tabGroups, defaultTab)
            _result.withId(_id)
            return _result
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditProjectPropertiesContent)  {
            value.rdid.write(buffer)
            buffer.writeList(value.tabGroups) { itx -> RdEditProjectPropertyTabGroup.write(ctx, buffer, itx) }
            buffer.writeNullable(value.defaultTab) { itx -> RdEditProjectPropertiesDefaultTab.write(ctx, buffer, itx) }
        }
        
        
    }
}
