/*
 * Describes the data for a severity selection dialog and moves it over the rd protocol through the
 * companion marshaller: a header text, severity elements, settings layers and an integer selected
 * severity. The write method puts the four fields into the buffer in declaration order, handing
 * each list element to its element type's own marshaller. The read method takes them out in that
 * identical order to construct a new instance. The data class gives value equality over all four
 * fields, and print produces an indented dump with one field per line.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.SettingsLayer
import com.jetbrains.rider.model.SeverityElement
import kotlin.reflect.KClass

data class ShowSeveritySelectionDialogModel (
    val headerText: String,
    val severities: List<SeverityElement>,
    val layers: List<SettingsLayer>,
    val selectedSeverity: Int
) : IPrintable {
    
    companion object : IMarshaller<ShowSeveritySelectionDialogModel> {
        override val _type: KClass<ShowSeveritySelectionDialogModel> = ShowSeveritySelectionDialogModel::class
        
        override val id: RdId get() = RdId(6899495926430876162)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ShowSeveritySelectionDialogModel  {
            // Reading must follow the exact field order used in write, because swapping the two
            // list reads, for example, would decode settings-layer bytes as severity elements and
            // corrupt every later field.
            val headerText = buffer.readString()
            val severities = buffer.readList { SeverityElement.read(ctx, buffer) }
            val layers = buffer.readList { SettingsLayer.read(ctx, buffer) }
            val selectedSeverity = buffer.readInt()
            return ShowSeveritySelectionDialogModel(headerText, severities, layers, selectedSeverity)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ShowSeveritySelectionDialogModel)  {
            buffer.writeString(value.headerText)
            buffer.writeList(value.severities) { v -> SeverityElement.write(ctx, buffer, v) }
            buffer.writeList(value.layers) { v -> SettingsLayer.write(ctx, buffer, v) }
            buffer.writeInt(value.selectedSeverity)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ShowSeveritySelectionDialogModel (")
        printer.indent {
            print("headerText = "); headerText.print(printer); println()
            print("severities = "); severities.print(printer); println()
            print("layers = "); layers.print(printer); println()
            print("selectedSeverity = "); selectedSeverity.print(printer); println()
        }
        printer.print(")")
    }
}
