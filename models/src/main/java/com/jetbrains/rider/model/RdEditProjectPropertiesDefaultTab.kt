/*
 * Names the tab to open by default as a title and a flag, and marshals it as a plain value. Unlike
 * the content classes, it is a data class and carries no rdid. write emits only the title string
 * followed by the boolean, and read consumes them in the same order. For example, ("General",
 * true) travels as a string followed by a true flag. print renders both fields through
 * PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdEditProjectPropertiesDefaultTab (
    val title: String,
    val openTab: Boolean
) : IPrintable {
    
    /**
     * The id property identifies this marshaller's type only; write never puts it into the buffer.
     */
    companion object : IMarshaller<RdEditProjectPropertiesDefaultTab> {
        override val _type: KClass<RdEditProjectPropertiesDefaultTab> = RdEditProjectPropertiesDefaultTab::class
        override val id: RdId get() = RdId(8035422954917572881)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditProjectPropertiesDefaultTab  {
            val title = buffer.readString()
            val openTab = buffer.readBool()
            return RdEditProjectPropertiesDefaultTab(title, openTab)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditProjectPropertiesDefaultTab)  {
            buffer.writeString(value.title)
            buffer.writeBool(value.openTab)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditProjectPropertiesDefaultTab (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("openTab = "); openTab.print(printer); println()
        }
        printer.print(")")
    }
}
