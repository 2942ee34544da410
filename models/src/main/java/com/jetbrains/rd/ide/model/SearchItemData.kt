/*
 * Describes one search result item and converts it to and from the rd binary buffer format, and
 * supports comparing and pretty-printing it. The companion marshaller's read and write handle the
 * twelve properties in one fixed order, so the two must always change together. Nullable
 * properties carry a presence marker through writeNullable and readNullable. Interface-typed
 * properties go through the context's polymorphic serializers, while the rich text and range
 * properties use their types' own read and write. Equality and hashing cover only a subset of the
 * properties.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Kotlin still generates copy and componentN for all twelve properties, but the equals and
 * hashCode below replace the generated ones.
 */
data class SearchItemData (
    val iconId: IconModel?,
    val id: Int,
    val shortName: String,
    val fileId: RdDocumentId?,
    val displayText: RichTextModel,
    val glyphText: String?,
    val glyphIconId: IconModel?,
    val matchScore: Int,
    val matchingRanges: List<RdTextRange>,
    val clrName: String?,
    val background: AbstractColor?,
    val nameRangeForCodePreview: RdTextRange?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SearchItemData> {
        /**
         * The getter builds a new RdId from the same constant on every access. Both sides of a
         * connection must use matching ids for this type.
         */
        override val id: RdId get() = RdId(-683380629332529640L)
        
        override val _type : KClass<com.jetbrains.rd.ide.model.SearchItemData> = SearchItemData::class
        
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SearchItemData {
            // readNullable first reads the presence marker and runs the lambda only when a value
            // follows. The polymorphic read relies on type information that writePolymorphic put
            // in the stream, and the cast fails if the decoded object is not an IconModel.
            val iconId = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
            val id = buffer.readInt()
            val shortName = buffer.readString()
            val fileId = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId) as RdDocumentId }
            // displayText cannot be null, so it has no presence marker and is read through
            // RichTextModel's own reader.
            val displayText = RichTextModel.read(ctx, buffer)
            val glyphText = buffer.readNullable{ buffer.readString() }
            val glyphIconId = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
            val matchScore = buffer.readInt()
            // readList reads an element count and then that many ranges. This pairs with the
            // size-then-elements layout written in write.
            val matchingRanges = buffer.readList { RdTextRange.read(ctx, buffer) }
            val clrName = buffer.readNullable{ buffer.readString() }
            val background = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor }
            val nameRangeForCodePreview = buffer.readNullable { RdTextRange.read(ctx, buffer) }
            return SearchItemData(iconId, id, shortName, fileId, displayText, glyphText, glyphIconId, matchScore, matchingRanges, clrName, background, nameRangeForCodePreview)
        }
        
        /**
         * The call order here defines the wire layout that read expects.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SearchItemData)  {
            buffer.writeNullable(value.iconId) { writeIconModel(ctx, buffer, it) }
            buffer.writeInt(value.id)
            buffer.writeString(value.shortName)
            buffer.writeNullable(value.fileId) { writeFileId(ctx, buffer, it) }
            RichTextModel.write(ctx, buffer, value.displayText)
            buffer.writeNullable(value.glyphText) { writeGlyphText(buffer, it) }
            buffer.writeNullable(value.glyphIconId) { writeGlyphIconModel(ctx, buffer, it) }
            buffer.writeInt(value.matchScore)
            // Writes the count by hand, then each range. For example, two ranges produce the int 2
            // followed by two range payloads, and an empty list writes only 0.
            buffer.writeInt(value.matchingRanges.size); value.matchingRanges.forEach { RdTextRange.write(ctx, buffer, it) }
            buffer.writeNullable(value.clrName) { writeClrName(buffer, it) }
            buffer.writeNullable(value.background) { writeBackground(ctx, buffer, it) }
            buffer.writeNullable(value.nameRangeForCodePreview) { writeNameRangeForCodePreview(ctx, buffer, it) }
        }
        
        
        /**
         * Each private helper wraps exactly one call and exists only to supply the body of a
         * writeNullable lambda.
         */
        private fun writeIconModel(ctx: SerializationCtx, buffer: AbstractBuffer, it: IconModel) {
            ctx.serializers.writePolymorphic(ctx, buffer, it)
        }
        
        private fun writeFileId(ctx: SerializationCtx, buffer: AbstractBuffer, it: RdDocumentId) {
            ctx.serializers.writePolymorphic(ctx, buffer, it)
        }
        
        private fun writeGlyphText(buffer: AbstractBuffer, it: String) {
            buffer.writeString(it)
        }
        
        private fun writeGlyphIconModel(ctx: SerializationCtx, buffer: AbstractBuffer, it: IconModel) {
            ctx.serializers.writePolymorphic(ctx, buffer, it)
        }
        
        private fun writeClrName(buffer: AbstractBuffer, it: String) {
            buffer.writeString(it)
        }
        
        private fun writeBackground(ctx: SerializationCtx, buffer: AbstractBuffer, it: AbstractColor) {
            ctx.serializers.writePolymorphic(ctx, buffer, it)
        }
        
        private fun writeNameRangeForCodePreview(ctx: SerializationCtx, buffer: AbstractBuffer, it: RdTextRange) {
            RdTextRange.write(ctx, buffer, it)
        }
        
    }
    
    // id, displayText, matchScore and matchingRanges take no part in equality
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Rejects null and any object of a different runtime class before the cast on the next
        // line.
        if (other == null || other::class != this::class) return false
        
        other as SearchItemData
        
        if (iconId != other.iconId) return false
        if (shortName != other.shortName) return false
        if (fileId != other.fileId) return false
        if (glyphText != other.glyphText) return false
        if (glyphIconId != other.glyphIconId) return false
        if (clrName != other.clrName) return false
        if (background != other.background) return false
        if (nameRangeForCodePreview != other.nameRangeForCodePreview) return false
        
        return true
    }
    
    // hashes the same fields that equals compares
    override fun hashCode(): Int  {
        // Starts at 0 and folds each compared property with a factor of 31, using 0 for a null
        // value. Two items that differ only in id or matchScore therefore hash alike and also
        // compare equal.
        var result = 0
        result = result*31 + if (iconId != null) iconId.hashCode() else 0
        result = result*31 + shortName.hashCode()
        result = result*31 + if (fileId != null) fileId.hashCode() else 0
        result = result*31 + if (glyphText != null) glyphText.hashCode() else 0
        result = result*31 + if (glyphIconId != null) glyphIconId.hashCode() else 0
        result = result*31 + if (clrName != null) clrName.hashCode() else 0
        result = result*31 + if (background != null) background.hashCode() else 0
        result = result*31 + if (nameRangeForCodePreview != null) nameRangeForCodePreview.hashCode() else 0
        return result
    }
    
    /**
     * Prints "SearchItemData (", then one "name = value" line per property inside an indented
     * block, including the properties that equals ignores.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("SearchItemData (")
        printer.indent { 
            print("iconId = "); iconId.print(printer); println()
            print("id = "); id.print(printer); println()
            print("shortName = "); shortName.print(printer); println()
            print("fileId = "); fileId.print(printer); println()
            print("displayText = "); displayText.print(printer); println()
            print("glyphText = "); glyphText.print(printer); println()
            print("glyphIconId = "); glyphIconId.print(printer); println()
            print("matchScore = "); matchScore.print(printer); println()
            print("matchingRanges = "); matchingRanges.print(printer); println()
            print("clrName = "); clrName.print(printer); println()
            print("background = "); background.print(printer); println()
            print("nameRangeForCodePreview = "); nameRangeForCodePreview.print(printer); println()
        }
        // The closing parenthesis is printed after the indent block ends, so it returns to the
        // outer indentation level.
        printer.print(")")
    }
}
