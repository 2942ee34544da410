/*
 * Defines a file template record that is sent over an rd protocol connection. The companion
 * marshaller writes the nine fields in declaration order and reads them back in that same order,
 * so both ends must agree on the sequence. equals and hashCode are overridden so that the
 * sectionOptions array is compared by content and not by reference. print renders an indented form
 * with one field per line through PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFileTemplate (
    val id: Int,
    val name: String,
    val description: String,
    val category: RdFileTemplateCategory,
    val uiTag: String,
    val defaultFileName: String,
    val defaultFileExtension: String,
    val icon: IconModel?,
    val sectionOptions: Array<RdFileTemplateSectionOption>
) : IPrintable {
    
    companion object : IMarshaller<RdFileTemplate> {
        override val _type: KClass<RdFileTemplate> = RdFileTemplate::class
        /**
         * Type identifier for this marshaller. The getter builds a new RdId on each access, but
         * always from the same constant, so every access yields an equal id.
         */
        override val id: RdId get() = RdId(-8135015480156798885)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileTemplate  {
            // Fields are read in exactly the order write emits them. Reordering either method
            // alone would shift every later field and misread the stream.
            val id = buffer.readInt()
            val name = buffer.readString()
            val description = buffer.readString()
            val category = buffer.readEnum<RdFileTemplateCategory>()
            val uiTag = buffer.readString()
            val defaultFileName = buffer.readString()
            val defaultFileExtension = buffer.readString()
            // The icon goes through polymorphic serialization, so the concrete IconModel type
            // comes from the type information written by writePolymorphic. readNullable yields
            // null when the writer recorded no value.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
            // Each element is decoded by the nested marshaller, and an empty array round-trips as
            // zero elements.
            val sectionOptions = buffer.readArray { RdFileTemplateSectionOption.read(ctx, buffer) }
            return RdFileTemplate(id, name, description, category, uiTag, defaultFileName, defaultFileExtension, icon, sectionOptions)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileTemplate)  {
            buffer.writeInt(value.id)
            buffer.writeString(value.name)
            buffer.writeString(value.description)
            buffer.writeEnum(value.category)
            buffer.writeString(value.uiTag)
            buffer.writeString(value.defaultFileName)
            buffer.writeString(value.defaultFileExtension)
            // writeNullable handles a null icon, so writePolymorphic only ever receives a non-null
            // value.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeArray(value.sectionOptions) { RdFileTemplateSectionOption.write(ctx, buffer, it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rather than using an `is` check means only exact RdFileTemplate
        // instances can be equal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdFileTemplate
        
        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (category != other.category) return false
        if (uiTag != other.uiTag) return false
        if (defaultFileName != other.defaultFileName) return false
        if (defaultFileExtension != other.defaultFileExtension) return false
        if (icon != other.icon) return false
        // contentDeepEquals compares elements pairwise, so two separately built arrays with equal
        // options still count as equal.
        if (!(sectionOptions contentDeepEquals other.sectionOptions)) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Uses the usual 31-multiplier fold with Int overflow wrapping silently. For example, with
        // only id = 1 and every other term 0, the result would be 31^8 truncated to 32 bits.
        var result = 0
        result = result*31 + id.hashCode()
        result = result*31 + name.hashCode()
        result = result*31 + description.hashCode()
        result = result*31 + category.hashCode()
        result = result*31 + uiTag.hashCode()
        result = result*31 + defaultFileName.hashCode()
        result = result*31 + defaultFileExtension.hashCode()
        // A null icon contributes 0, matching equals, where two null icons are equal.
        result = result*31 + if (icon != null) icon.hashCode() else 0
        // The content-based hash keeps hashCode consistent with the contentDeepEquals check in
        // equals.
        result = result*31 + sectionOptions.contentDeepHashCode()
        return result
    }
    /**
     * Output begins with "RdFileTemplate (" on its own line, then one indented "field = value"
     * line per property, then ")" with no trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFileTemplate (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("description = "); description.print(printer); println()
            print("category = "); category.print(printer); println()
            print("uiTag = "); uiTag.print(printer); println()
            print("defaultFileName = "); defaultFileName.print(printer); println()
            print("defaultFileExtension = "); defaultFileExtension.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("sectionOptions = "); sectionOptions.print(printer); println()
        }
        printer.print(")")
    }
}
