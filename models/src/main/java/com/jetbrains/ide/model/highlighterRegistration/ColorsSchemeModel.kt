/*
 * Carries a named color scheme as an immutable value: a name, a list of attribute entries and a
 * list of color entries. The companion object is its marshaller. Write emits the name, then the
 * attributes list, then the colors list. Read takes them back in the same order, and each list
 * element goes through its own entry type's read or write.
 */
package com.jetbrains.ide.model.highlighterRegistration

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

data class ColorsSchemeModel (
    val name : String,
    val attributes : List<ColorsSchemeEntry>,
    val colors : List<ColorsSchemeColorEntry>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ColorsSchemeModel> {
        override val _type: KClass<ColorsSchemeModel> = ColorsSchemeModel::class
        /**
         * A fixed constant, so both ends of the protocol identify this type by the same id. The
         * getter builds a new RdId on each access instead of storing one.
         */
        override val id: RdId get() = RdId(-395659314260623071)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorsSchemeModel  {
            val name = buffer.readString()
            // Read must mirror write exactly: if the two list reads were swapped, the bytes of the
            // attribute entries would be handed to the color entry reader.
            val attributes = buffer.readList { ColorsSchemeEntry.read(ctx, buffer) }
            val colors = buffer.readList { ColorsSchemeColorEntry.read(ctx, buffer) }
            return ColorsSchemeModel(name, attributes, colors)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorsSchemeModel)  {
            buffer.writeString(value.name)
            buffer.writeList(value.attributes) { v -> ColorsSchemeEntry.write(ctx, buffer, v) }
            buffer.writeList(value.colors) { v -> ColorsSchemeColorEntry.write(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ColorsSchemeModel (")
        printer.indent {
            // Fields print one per line inside the indented block, in declaration order.
            print("name = "); name.print(printer); println()
            print("attributes = "); attributes.print(printer); println()
            print("colors = "); colors.print(printer); println()
        }
        printer.print(")")
    }
}
