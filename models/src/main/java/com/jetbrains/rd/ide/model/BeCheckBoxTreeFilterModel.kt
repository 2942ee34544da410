/*
 * Holds a search filter for a checkbox tree (an optional search string plus two lists of string
 * identifiers) and moves it across an rd protocol buffer. The companion's write emits the nullable
 * search text, then each list. Its read consumes the same fields in the same order, so any change
 * to one method must be mirrored in the other. The print method renders all three fields for
 * debugging.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeCheckBoxTreeFilterModel (
    val searchText: String?,
    val filteredItemIds: List<String>,
    val visibleHighlightings: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<BeCheckBoxTreeFilterModel> {
        override val _type: KClass<BeCheckBoxTreeFilterModel> = BeCheckBoxTreeFilterModel::class
        /**
         * Fixed identifier tying serialized values to this marshaller; both peers must agree on
         * it.
         */
        override val id: RdId get() = RdId(-5655276566482827942)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCheckBoxTreeFilterModel  {
            // A leading boolean says whether a string follows; false yields null, matching
            // writeNullable in write.
            val searchText = if (buffer.readBoolean()) buffer.readString() else null
            val filteredItemIds = buffer.readList { buffer.readString() }
            val visibleHighlightings = buffer.readList { buffer.readString() }
            return BeCheckBoxTreeFilterModel(searchText, filteredItemIds, visibleHighlightings)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCheckBoxTreeFilterModel)  {
            buffer.writeNullable(value.searchText) { buffer.writeString(it) }
            // Lists are written with writeList and rebuilt by readList, element by element as
            // strings, so an empty list round-trips as empty.
            buffer.writeList(value.filteredItemIds) { v -> buffer.writeString(v) }
            buffer.writeList(value.visibleHighlightings) { v -> buffer.writeString(v) }
        }
        
        
    }
    //methods
    override fun print(printer: PrettyPrinter) {
        printer.println("BeCheckBoxTreeFilterModel (")
        printer.indent {
            print("searchText = "); searchText.print(printer); println()
            print("filteredItemIds = "); filteredItemIds.print(printer); println()
            print("visibleHighlightings = "); visibleHighlightings.print(printer); println()
        }
        printer.print(")")
    }
}
