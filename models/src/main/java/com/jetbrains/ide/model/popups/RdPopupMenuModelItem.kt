/*
 * Defines one popup menu entry and converts it to and from the rd binary wire format. A menu is a
 * tree, because each entry may carry its own list of child entries. The companion marshaller
 * writes fields in one fixed order and reads them back in the same order, and the byte layout
 * depends only on that order. An optional field is preceded by a presence flag, and a missing
 * value takes no further bytes. The print method gives a multi-line debug view that also descends
 * into children.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RichAttributedTextModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * kind falls back to Other and customizableActionProperties to null when a caller omits them, but
 * read always supplies both explicitly.
 */
data class RdPopupMenuModelItem (
    val itemId: Int,
    val icon: IconModel?,
    val optionalIcon: IconModel?,
    val text: RichAttributedTextModel,
    val optionalText: RichAttributedTextModel?,
    val actionId: String?,
    val typeKey: Char?,
    val tooltip: String?,
    val isSeparator: Boolean,
    val isEnabled: Boolean,
    val canExpand: Boolean,
    val isGroupHeader: Boolean,
    val subItems: List<RdPopupMenuModelItem>?,
    val kind: RdPopupMenuItemKind = RdPopupMenuItemKind.Other,
    val priority: RdPopupMenuItemPriority?,
    val customizableActionProperties: RdCustomizableIntentionActionProperties? = null,
) : IPrintable {

    /**
     * read and write must stay symmetric: adding, removing or reordering a field on one side only
     * shifts every later field and corrupts the decoded item.
     */
    companion object : IMarshaller<RdPopupMenuModelItem> {
        override val _type: KClass<RdPopupMenuModelItem> = RdPopupMenuModelItem::class

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuModelItem  {
            val itemId = buffer.readInt()
            // Each optional field starts with a boolean flag, which write emits through
            // writeNullable; on false nothing more is consumed and the field stays null.
            val icon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel else null
            val optionalIcon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel else null
            // text is mandatory, so it has no presence flag and is read directly.
            val text = RichAttributedTextModel.read(ctx, buffer)
            val optionalText = if (buffer.readBoolean()) RichAttributedTextModel.read(ctx, buffer) else null
            val actionId = if (buffer.readBoolean()) buffer.readString() else null
            val typeKey = if (buffer.readBoolean()) buffer.readChar() else null
            val tooltip = if (buffer.readBoolean()) buffer.readString() else null
            // The four flags are plain booleans in fixed order: separator, enabled, expandable,
            // group header.
            val isSeparator = buffer.readBool()
            val isEnabled = buffer.readBool()
            val canExpand = buffer.readBool()
            val isGroupHeader = buffer.readBool()
            // Children are encoded as a flag, an int count, then that many items, each decoded by
            // a recursive call to read. Nesting depth is limited only by the data.
            val subItems = if (buffer.readBoolean()) {
                buffer.run {
                    val length = readInt()
                    // A negative count stops decoding with an exception before any list is
                    // allocated.
                    if (length < 0) throw NullPointerException("Length of array is negative: $length")

                    val array = ArrayList<RdPopupMenuModelItem>(length)
                    repeat(length) {
                        array.add(RdPopupMenuModelItem.read(ctx, buffer))
                    }
                    array
                }
            } else null
            // Unlike the optional fields, kind has no presence flag and is always present.
            val itemKind = buffer.readEnum<RdPopupMenuItemKind>()
            val priority = if (buffer.readBoolean()) buffer.readEnum<RdPopupMenuItemPriority>() else null
            // The customization properties come last, after priority.
            val customizable = if (buffer.readBoolean()) RdCustomizableIntentionActionProperties.read(ctx, buffer) else null

            return RdPopupMenuModelItem(
                itemId,
                icon,
                optionalIcon,
                text,
                optionalText,
                actionId,
                typeKey,
                tooltip,
                isSeparator,
                isEnabled,
                canExpand,
                isGroupHeader,
                subItems,
                itemKind,
                priority,
                customizable
            )
        }

        /**
         * Each value is emitted in exactly the order read consumes it, so a payload written here
         * decodes field for field into an equal item.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuModelItem)  {
            buffer.writeInt(value.itemId)
            buffer.writeNullable(value.icon) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeNullable(value.optionalIcon) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RichAttributedTextModel.write(ctx, buffer, value.text)
            buffer.writeNullable(value.optionalText) { v -> RichAttributedTextModel.write(ctx, buffer, v) }
            buffer.writeNullable(value.actionId) { v -> buffer.writeString(v) }
            buffer.writeNullable(value.typeKey) { v -> buffer.writeChar(v) }
            buffer.writeNullable(value.tooltip) { v -> buffer.writeString(v) }
            buffer.writeBool(value.isSeparator)
            buffer.writeBool(value.isEnabled)
            buffer.writeBool(value.canExpand)
            buffer.writeBool(value.isGroupHeader)
            // For example, two children produce a true flag, the int 2, then two complete encoded
            // items.
            buffer.writeNullable(value.subItems) { v ->
                buffer.writeInt(v.size)
                v.forEach {
                    // This recursive call applies the same layout to each child, so subtrees nest
                    // inside the parent's bytes.
                    write(ctx, buffer, it)
                }
            }

            // Enum values travel as their ordinal numbers, so reordering the enum constants would
            // change how stored values decode.
            buffer.writeInt(value.kind.ordinal)
            buffer.writeNullable(value.priority) { v ->
                buffer.writeInt(v.ordinal)
            }

            buffer.writeNullable(value.customizableActionProperties) { v ->
                RdCustomizableIntentionActionProperties.write(ctx, buffer, v)
            }
        }

        /**
         * The getter builds a new RdId each time, always from the same constant.
         */
        override val id: RdId get() = RdId(-4805871403351418762L)
    }

    /**
     * Fields are printed one per line in declaration order inside an indented block, and nested
     * values use their own print.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPopupMenuModelItem (")
        printer.indent {
            print("itemId = "); itemId.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("optionalIcon = "); optionalIcon.print(printer); println()
            print("text = "); text.print(printer); println()
            print("optionalText = "); optionalText.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
            print("typeKey = "); typeKey.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("isSeparator = "); isSeparator.print(printer); println()
            print("isEnabled = "); isEnabled.print(printer); println()
            print("canExpand = "); canExpand.print(printer); println()
            print("isGroupHeader = "); isGroupHeader.print(printer); println()
            print("subItems = "); subItems.print(printer); println()
            print("kind = "); kind.print(printer); println()
            print("priority = "); priority.print(printer); println()
            print("customizableActionProperties = "); customizableActionProperties.print(printer); println()
        }
        printer.print(")")
    }
}
