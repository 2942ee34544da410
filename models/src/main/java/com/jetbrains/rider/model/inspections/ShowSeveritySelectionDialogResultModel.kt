/*
 * Holds the outcome of the severity selection dialog as two optional integers and serialises it
 * with the companion marshaller. Both fields are nullable, so each is written and read through the
 * rd nullable helpers rather than as a bare int. The read method mirrors write's order of severity
 * first, then layer.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ShowSeveritySelectionDialogResultModel (
    val selectedSeverity: Int?,
    val selectedLayer: Int?
) : IPrintable {
    
    companion object : IMarshaller<ShowSeveritySelectionDialogResultModel> {
        override val _type: KClass<ShowSeveritySelectionDialogResultModel> = ShowSeveritySelectionDialogResultModel::class
        
        override val id: RdId get() = RdId(-4730688543973749467)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ShowSeveritySelectionDialogResultModel  {
            // The readNullable call returns null when the writer stored null and otherwise runs
            // the block to read the int. A value written as (null, 2) therefore comes back as
            // (null, 2), rather than shifting the 2 into the first field.
            val selectedSeverity = buffer.readNullable { buffer.readInt() }
            val selectedLayer = buffer.readNullable { buffer.readInt() }
            return ShowSeveritySelectionDialogResultModel(selectedSeverity, selectedLayer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ShowSeveritySelectionDialogResultModel)  {
            buffer.writeNullable(value.selectedSeverity) { buffer.writeInt(it) }
            buffer.writeNullable(value.selectedLayer) { buffer.writeInt(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ShowSeveritySelectionDialogResultModel (")
        printer.indent {
            print("selectedSeverity = "); selectedSeverity.print(printer); println()
            print("selectedLayer = "); selectedLayer.print(printer); println()
        }
        printer.print(")")
    }
}
