/*
 * Defines an immutable highlighter model that adds rich text, three flags and a render id to the
 * base HighlighterModel, and a companion that moves it across an rd protocol. The companion's
 * write emits the twelve inherited fields first, then the five fields of this class, and read
 * consumes them in exactly that order before building the object. Two of the inherited values,
 * textAttributesKey and properties, may be sent as intern ids when the context has a "Protocol"
 * intern root. Equality, hashing and printing all cover the same seventeen values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

/**
 * All seventeen constructor values are part of equality, hashing and printing, so adding a field
 * means changing read, write, equals, hashCode and printFields together.
 */
class InlineDebugRendererModel (
    val coloredText: RichTextModel,
    val isInExecutionPointHighlight: Boolean,
    val isCustomNode: Boolean,
    val isErrorMessage: Boolean,
    val specialRenderId: String,
    layer: Int,
    isExactRange: Boolean,
    documentVersion: AbstractDocumentVersion,
    isGreedyToLeft: Boolean,
    isGreedyToRight: Boolean,
    isThinErrorStripeMark: Boolean,
    textToHighlight: String?,
    textAttributesKey: TextAttributesKeyModel?,
    id: Long,
    properties: HighlighterProperties,
    start: Int,
    end: Int
) : HighlighterModel(layer, isExactRange, documentVersion, isGreedyToLeft, isGreedyToRight, isThinErrorStripeMark, textToHighlight, textAttributesKey, id, properties, start, end) {
    
    
    /**
     * The companion is the marshaller registered for this type, and read must consume bytes in
     * exactly the order write produces them.
     */
    companion object : IMarshaller<InlineDebugRendererModel> {
        override val _type: KClass<InlineDebugRendererModel> = InlineDebugRendererModel::class
        /**
         * The peer looks up this type by this id, so it must not change on one side only.
         */
        override val id: RdId get() = RdId(684288022454774335L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlineDebugRendererModel {
            // Inherited fields come first on the wire (layer through end), then this class's own
            // fields; moving any single read shifts every value after it.
            val layer = buffer.readInt()
            val isExactRange = buffer.readBool()
            // Read polymorphically, so a type id written by writePolymorphic selects which
            // AbstractDocumentVersion subclass is built.
            val documentVersion = ctx.serializers.readPolymorphic(ctx, buffer, AbstractDocumentVersion) as AbstractDocumentVersion
            val isGreedyToLeft = buffer.readBool()
            val isGreedyToRight = buffer.readBool()
            val isThinErrorStripeMark = buffer.readBool()
            // readNullable pairs with writeNullable at write time, so a null textToHighlight
            // round-trips as null rather than an empty string.
            val textToHighlight = buffer.readNullable { buffer.readString() }
            // With no "Protocol" intern root the full polymorphic value follows; otherwise an
            // intern id comes first, and only an invalid id means the full value follows it.
            val textAttributesKey = buffer.readNullable { val _tmp = ctx.internRoots["Protocol"]
            				if (_tmp == null) ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel) as TextAttributesKeyModel else {
            					val _id = buffer.readInternId()
            					if(_id.isValid) _tmp.unIntern(_id) as TextAttributesKeyModel
            					else ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel) as TextAttributesKeyModel
            				} }
            val id = buffer.readLong()
            // Same intern scheme as textAttributesKey, but the fallback uses
            // HighlighterProperties.read directly, with no type id, so both sides must expect
            // exactly that type.
            val properties = ctx.internRoots["Protocol"].let {
            				if (it == null) HighlighterProperties.read(ctx, buffer) else {
            					val _id = buffer.readInternId()
            					if(_id.isValid) it.unIntern(_id) as HighlighterProperties
            					else HighlighterProperties.read(ctx, buffer)
            				}
            }
            val start = buffer.readInt()
            val end = buffer.readInt()
            val coloredText = RichTextModel.read(ctx, buffer)
            val isInExecutionPointHighlight = buffer.readBool()
            val isCustomNode = buffer.readBool()
            val isErrorMessage = buffer.readBool()
            val specialRenderId = buffer.readString()
            // Constructor order differs from wire order (own fields first here, inherited fields
            // last on the wire), so arguments are matched by position and must stay aligned with
            // the parameter list.
            return InlineDebugRendererModel(coloredText, isInExecutionPointHighlight, isCustomNode, isErrorMessage, specialRenderId, layer, isExactRange, documentVersion, isGreedyToLeft, isGreedyToRight, isThinErrorStripeMark, textToHighlight, textAttributesKey, id, properties, start, end)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlineDebugRendererModel)  {
            buffer.writeInt(value.layer)
            buffer.writeBool(value.isExactRange)
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentVersion)
            buffer.writeBool(value.isGreedyToLeft)
            buffer.writeBool(value.isGreedyToRight)
            buffer.writeBool(value.isThinErrorStripeMark)
            buffer.writeNullable(value.textToHighlight, { buffer.writeString(it) })
            // Mirrors the reader: the intern id is always written when a root exists, and the full
            // value is added only when that id is invalid, which is the case where the reader
            // falls back to readPolymorphic.
            buffer.writeNullable(value.textAttributesKey) { model -> ctx.internRoots["Protocol"].let { root ->
            				if (root == null) ctx.serializers.writePolymorphic(ctx, buffer, model) else {
            					val internId = root.intern(model)
            					buffer.writeInternId(internId)
            					if(!internId.isValid) ctx.serializers.writePolymorphic(ctx, buffer, model)
            				}
            } }
            buffer.writeLong(value.id)
            // Properties are never null here, so no presence marker is written, unlike
            // textAttributesKey just above.
            ctx.internRoots["Protocol"].let { root ->
            						if (root == null) HighlighterProperties.write(ctx, buffer, value.properties) else {
            							val internId = root.intern(value.properties)
            							buffer.writeInternId(internId)
            							if(!internId.isValid) HighlighterProperties.write(ctx, buffer, value.properties)
            						}
            }
            // Start and end are written as given; nothing in this code checks that start does not
            // exceed end.
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
            // From here on come the fields declared by this class, which read handles after end.
            RichTextModel.write(ctx, buffer, value.coloredText)
            buffer.writeBool(value.isInExecutionPointHighlight)
            buffer.writeBool(value.isCustomNode)
            buffer.writeBool(value.isErrorMessage)
            buffer.writeString(value.specialRenderId)
        }
        
        
        
        
        // Labels go to the indented printer, field values to the outer one
        private fun PrettyPrinter.printFields(model: InlineDebugRendererModel, printer: PrettyPrinter) {
            // Fields print in constructor order, not wire order, so the dump does not reflect the
            // byte layout.
            print("coloredText = ")
            model.coloredText.print(printer)
            println()
            print("isInExecutionPointHighlight = ")
            model.isInExecutionPointHighlight.print(printer)
            println()
            print("isCustomNode = ")
            model.isCustomNode.print(printer)
            println()
            print("isErrorMessage = ")
            model.isErrorMessage.print(printer)
            println()
            print("specialRenderId = ")
            model.specialRenderId.print(printer)
            println()
            print("layer = ")
            model.layer.print(printer)
            println()
            print("isExactRange = ")
            model.isExactRange.print(printer)
            println()
            print("documentVersion = ")
            model.documentVersion.print(printer)
            println()
            print("isGreedyToLeft = ")
            model.isGreedyToLeft.print(printer)
            println()
            print("isGreedyToRight = ")
            model.isGreedyToRight.print(printer)
            println()
            print("isThinErrorStripeMark = ")
            model.isThinErrorStripeMark.print(printer)
            println()
            print("textToHighlight = ")
            model.textToHighlight.print(printer)
            println()
            print("textAttributesKey = ")
            model.textAttributesKey.print(printer)
            println()
            print("id = ")
            model.id.print(printer)
            println()
            print("properties = ")
            model.properties.print(printer)
            println()
            print("start = ")
            model.start.print(printer)
            println()
            print("end = ")
            model.end.print(printer)
            println()
        }
    }
    //region equals/hashCode
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing ::class rather than using is means an instance of a subclass never equals an
        // instance of this class, even with the same values.
        if (other == null || other::class != this::class) return false
        
        other as InlineDebugRendererModel
        
        if (coloredText != other.coloredText) return false
        if (isInExecutionPointHighlight != other.isInExecutionPointHighlight) return false
        if (isCustomNode != other.isCustomNode) return false
        if (isErrorMessage != other.isErrorMessage) return false
        if (specialRenderId != other.specialRenderId) return false
        if (layer != other.layer) return false
        if (isExactRange != other.isExactRange) return false
        if (documentVersion != other.documentVersion) return false
        if (isGreedyToLeft != other.isGreedyToLeft) return false
        if (isGreedyToRight != other.isGreedyToRight) return false
        if (isThinErrorStripeMark != other.isThinErrorStripeMark) return false
        if (textToHighlight != other.textToHighlight) return false
        if (textAttributesKey != other.textAttributesKey) return false
        if (id != other.id) return false
        if (properties != other.properties) return false
        if (start != other.start) return false
        if (end != other.end) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with Int overflow wrapping
        // silently; for two fields hashing to 1 and 2 the result is (0*31+1)*31+2 = 33.
        var result = 0
        result = result * 31 + coloredText.hashCode()
        result = result * 31 + isInExecutionPointHighlight.hashCode()
        result = result * 31 + isCustomNode.hashCode()
        result = result * 31 + isErrorMessage.hashCode()
        result = result * 31 + specialRenderId.hashCode()
        result = result * 31 + layer.hashCode()
        result = result * 31 + isExactRange.hashCode()
        result = result * 31 + documentVersion.hashCode()
        result = result * 31 + isGreedyToLeft.hashCode()
        result = result * 31 + isGreedyToRight.hashCode()
        result = result * 31 + isThinErrorStripeMark.hashCode()
        // A null textToHighlight or textAttributesKey adds 0, so it hashes the same as a value
        // whose own hash is 0.
        result = result * 31 + (textToHighlight?.hashCode() ?: 0)
        result = result * 31 + (textAttributesKey?.hashCode() ?: 0)
        result = result * 31 + id.hashCode()
        result = result * 31 + properties.hashCode()
        result = result * 31 + start.hashCode()
        result = result * 31 + end.hashCode()
        return result
    }
    //endregion
    
    //region other methods
    override fun print(printer: PrettyPrinter)  {
        // The header line is followed by the indented field list from printFields, and the closing
        // parenthesis is printed without a line break so callers can continue on that line.
        printer.println("InlineDebugRendererModel (")
        printer.indent {
            printFields(this@InlineDebugRendererModel, printer)
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        // Reuses print with a single-line printer, so any change to printFields also changes the
        // toString text seen in logs.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    
    //endregion
}
