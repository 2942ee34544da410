/*
 * Carries one color settings page description (name, display priority, demo text, three tag lists,
 * attribute and color descriptors and an optional id) and moves it through an rd buffer. The
 * companion object is the marshaller: write sends the fields in a fixed order and read takes them
 * back in that same order, passing each list element to the element type's own read or write.
 * print gives an indented, field-by-field dump for debugging.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ColorSettingsPageModel (
    val name: String,
    val priority: SettingsPageDisplayPriority,
    val demoText: String,
    val highlighterTags: List<HighlighterData>,
    val rainbowTags: List<HighlighterData>,
    val inlineElementsTags: List<HighlighterData>,
    val attributes: List<AttributeDescriptorModel>,
    val colors: List<ColorDescriptorModel>,
    val id: String?
) : IPrintable {
    /**
     * Serialization lives in the companion, so callers pass the class itself,
     * ColorSettingsPageModel, wherever an IMarshaller of this type is expected.
     */
    companion object : IMarshaller<ColorSettingsPageModel> {
        override val _type: KClass<ColorSettingsPageModel> = ColorSettingsPageModel::class

        /**
         * A getter builds a new RdId from the same fixed value on every access.
         */
        override val id: RdId get() = RdId(-7533371059809111097)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorSettingsPageModel = ColorSettingsPageModel(
            buffer.readString(),
            buffer.readEnum<SettingsPageDisplayPriority>(),
            buffer.readString(),
            buffer.readList { HighlighterData.read(ctx, buffer) },
            buffer.readList { HighlighterData.read(ctx, buffer) },
            buffer.readList { HighlighterData.read(ctx, buffer) },
            buffer.readList { AttributeDescriptorModel.read(ctx, buffer) },
            buffer.readList { ColorDescriptorModel.read(ctx, buffer) },
            buffer.readNullable { buffer.readString() }
        )

        /**
         * Each list is written with its element's own marshaller under the same ctx, so nested
         * types stay in step with read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorSettingsPageModel)  {
            buffer.writeString(value.name)
            buffer.writeEnum(value.priority)
            buffer.writeString(value.demoText)
            buffer.writeList(value.highlighterTags) { v -> HighlighterData.write(ctx, buffer, v) }
            buffer.writeList(value.rainbowTags) { v -> HighlighterData.write(ctx, buffer, v) }
            buffer.writeList(value.inlineElementsTags) { v -> HighlighterData.write(ctx, buffer, v) }
            buffer.writeList(value.attributes) { v -> AttributeDescriptorModel.write(ctx, buffer, v) }
            buffer.writeList(value.colors) { v -> ColorDescriptorModel.write(ctx, buffer, v) }
            // writeNullable records whether id is present, so a null id is read back as null, not
            // as a string.
            buffer.writeNullable(value.id) { buffer.writeString(it) }
        }
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("ColorSettingsPageModel (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("priority = "); priority.print(printer); println()
            print("demoText = "); demoText.print(printer); println()
            print("highlighterTags = "); highlighterTags.print(printer); println()
            print("rainbowTags = "); rainbowTags.print(printer); println()
            print("inlineElementsTags = "); inlineElementsTags.print(printer); println()
            print("attributes = "); attributes.print(printer); println()
            print("colors = "); colors.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        // The closing parenthesis ends without a newline, so the caller decides what comes after
        // it.
        printer.print(")")
    }
}
