/*
 * Carries one highlight's type, optional texts and two flags across an rd protocol connection,
 * with the companion object acting as the marshaller and print rendering the fields for debugging.
 * Read must consume exactly the sequence write produces: the type first, then four nullable
 * strings each preceded by a presence flag, then the two booleans.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.IdeaHighlightInfoType
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class HighlightInfoModel (
    val type: IdeaHighlightInfoType,
    val tooltip: String?,
    val description: String?,
    val inspectionId: String?,
    val toolId: String? = null,
    val suppressOnErrorStripe: Boolean = false,
    val isFromInjection: Boolean = false
) : IPrintable {
    //companion
    
    companion object : IMarshaller<HighlightInfoModel> {
        override val _type: KClass<HighlightInfoModel> = HighlightInfoModel::class
        /**
         * The getter builds a new RdId from the same constant on every access, so the identifier
         * never varies between calls.
         */
        override val id: RdId get() = RdId(-4351029057287094726)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlightInfoModel  {
            val type = IdeaHighlightInfoType.read(ctx, buffer)
            // Each nullable string is a boolean presence flag followed by the string only when the
            // flag is true, mirroring writeNullable in write; for example, a null tooltip takes
            // one false flag and no string data.
            val tooltip = if (buffer.readBoolean()) buffer.readString() else null
            val description = if (buffer.readBoolean()) buffer.readString() else null
            val inspectionId = if (buffer.readBoolean()) buffer.readString() else null
            val toolId = if (buffer.readBoolean()) buffer.readString() else null
            // The two flags have no presence markers because they cannot be null, and the
            // constructor defaults do not apply here since the decoded values are passed
            // explicitly.
            val suppressOnErrorStripe = buffer.readBool()
            val isFromInjection = buffer.readBool()
            return HighlightInfoModel(type, tooltip, description, inspectionId, toolId, suppressOnErrorStripe, isFromInjection)
        }
        
        /**
         * The field order here must stay in step with read, because inserting or reordering a
         * field shifts every later read on the receiving side.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlightInfoModel)  {
            IdeaHighlightInfoType.write(ctx, buffer, value.type)
            buffer.writeNullable(value.tooltip) {buffer.writeString(it) }
            buffer.writeNullable(value.description) {buffer.writeString(it) }
            buffer.writeNullable(value.inspectionId) {buffer.writeString(it) }
            buffer.writeNullable(value.toolId) {buffer.writeString(it) }
            buffer.writeBool(value.suppressOnErrorStripe)
            buffer.writeBool(value.isFromInjection)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a block of one indented name = value line per property, and the nullable strings
        // go through the same print extension as the other fields.
        printer.println("HighlightInfoModel (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("description = "); description.print(printer); println()
            print("inspectionId = "); inspectionId.print(printer); println()
            print("toolId = "); toolId.print(printer); println()
            print("suppressOnErrorStripe = "); suppressOnErrorStripe.print(printer); println()
            print("isFromInjection = "); isFromInjection.print(printer); println()
        }
        printer.print(")")
    }
}
