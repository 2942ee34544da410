/*
 * Carries a batch of reference groups and reference items across the rd protocol and renders it as
 * indented text. Its companion marshaller writes the group list and then the item list, handing
 * each element to that element type's own marshaller, and reads them back in the same order. When
 * the batch is printed, each element's own print output is nested inside this one.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAddReferenceBatch (
    val referenceGroups: List<RdAddReferenceGroup>,
    val referenceItems: List<RdAddReferenceItem>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdAddReferenceBatch> {
        override val _type: KClass<RdAddReferenceBatch> = RdAddReferenceBatch::class
        override val id: RdId get() = RdId(-1395276214657457525)
        
        /**
         * Groups must be read before items because write emits them first and the lists carry no
         * field tags. Each list keeps its element order, and an empty list reads back empty.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddReferenceBatch {
            val referenceGroups = buffer.readList { RdAddReferenceGroup.read(ctx, buffer) }
            val referenceItems = buffer.readList { RdAddReferenceItem.read(ctx, buffer) }
            return RdAddReferenceBatch(referenceGroups, referenceItems)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddReferenceBatch)  {
            buffer.writeList(value.referenceGroups) { v -> RdAddReferenceGroup.write(ctx, buffer, v) }
            buffer.writeList(value.referenceItems) { v -> RdAddReferenceItem.write(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAddReferenceBatch (")
        printer.indent {
            print("referenceGroups = "); referenceGroups.print(printer); println()
            print("referenceItems = "); referenceItems.print(printer); println()
        }
        printer.print(")")
    }
}
