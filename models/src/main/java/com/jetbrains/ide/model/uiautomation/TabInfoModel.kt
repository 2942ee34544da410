/*
 * Holds a tab's text and an optional icon as an immutable value, and converts it to and from the
 * rd wire format. The companion reads and writes the fields in the same order: the text first,
 * then the nullable icon. Both sides must keep that order, because the buffer carries no field
 * names. `print` renders the value as an indented block for debugging output.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class TabInfoModel (
    val text : String,
    val icon : IconModel?
) : IPrintable {

    companion object : IMarshaller<TabInfoModel> {
        override val _type: KClass<TabInfoModel> = TabInfoModel::class
        override val id: RdId get() = RdId(-1264678714409203015L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TabInfoModel  {
            val text = buffer.readString()
            // The icon goes through the polymorphic serializers, so the concrete `IconModel`
            // subtype written by the other side is the one recreated here. `readNullable` decides
            // first whether any icon follows at all.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            return TabInfoModel(text, icon)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TabInfoModel)  {
            buffer.writeString(value.text)
            buffer.writeNullable(value.icon) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v as IconModel) }
        }
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("TabInfoModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
}
