package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An annotation the backend puts on a file: its description and the kind of annotation it is. On the wire the
 * highlighter fields come first, then the annotation's own.
 */
class FileAnnotationHighlighterModel (
    val description: String,
    val type: String,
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

    companion object : IMarshaller<FileAnnotationHighlighterModel> {
        override val _type: KClass<FileAnnotationHighlighterModel> = FileAnnotationHighlighterModel::class
        override val id: RdId get() = RdId(-8661600647508382682L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileAnnotationHighlighterModel {
            // Base highlighter fields are read before description and type, the same order write
            // uses. Swapping either side shifts every later field.
            val base = HighlighterModel.readFields(ctx, buffer)
            val description = buffer.readString()
            val type = buffer.readString()
            // The constructor takes the annotation's own fields first and the base fields after,
            // which is the reverse of the wire order.
            return FileAnnotationHighlighterModel(description, type, base.layer, base.isExactRange, base.documentVersion,
                                                  base.isGreedyToLeft, base.isGreedyToRight, base.isThinErrorStripeMark, base.textToHighlight,
                                                  base.textAttributesKey, base.id, base.properties, base.start, base.end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileAnnotationHighlighterModel) {
            // writeFields receives value as a HighlighterModel, so only the base fields are
            // written here; description and type follow it.
            HighlighterModel.writeFields(ctx, buffer, value)
            buffer.writeString(value.description)
            buffer.writeString(value.type)
        }
    }

    /**
     * Of the base fields only id, start and end are printed. The others still belong to the value.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("FileAnnotationHighlighterModel (")
        printer.indent {
            print("description = "); description.print(printer); println()
            print("type = "); type.print(printer); println()
            print("id = "); id.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
