/*
 * Describes the full result of a live-template lookup, which is the ordered list of items and a
 * FocusBehaviour value. write sends the list by handing each element to
 * LiveTemplateLookupItemModel's marshaller, then writes the enum. read takes them back in the same
 * order, so swapping either pair would misread the stream.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class LiveTemplateLookupModel (
    val items: List<LiveTemplateLookupItemModel>,
    val focusBehaviour: FocusBehaviour
) : IPrintable {
    
    companion object : IMarshaller<LiveTemplateLookupModel> {
        override val _type: KClass<LiveTemplateLookupModel> = LiveTemplateLookupModel::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateLookupModel  {
            // Each element is decoded with the item marshaller directly rather than
            // polymorphically, so every item comes back as LiveTemplateLookupItemModel itself. An
            // empty list round-trips as an empty list.
            val items = buffer.readList { LiveTemplateLookupItemModel.read(ctx, buffer) }
            // Both sides need matching FocusBehaviour definitions for the enum value to decode to
            // the same constant.
            val focusBehaviour = buffer.readEnum<FocusBehaviour>()
            return LiveTemplateLookupModel(items, focusBehaviour)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateLookupModel)  {
            buffer.writeList(value.items) { v -> LiveTemplateLookupItemModel.write(ctx, buffer, v) }
            buffer.writeEnum(value.focusBehaviour)
        }
        
        
        /**
         * Type identifier for this marshaller, which must be identical on both protocol ends.
         */
        override val id: RdId get() = RdId(8565561170306896598)
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("LiveTemplateLookupModel (")
        printer.indent { 
            print("items = "); items.print(printer); println()
            print("focusBehaviour = "); focusBehaviour.print(printer); println()
        }
        printer.print(")")
    }
}
