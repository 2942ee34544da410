/*
 * Holds a list of runnable inspection entries and moves it across the rd protocol. The companion
 * marshaller writes the list one element at a time through RiderRunnableInspectionModel's own
 * write, and read rebuilds it in the same order. print and toString render the list for logs and
 * debugging.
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
import kotlin.reflect.KClass

data class RiderGetRunnableInspectionsCallResult (
    val items: List<RiderRunnableInspectionModel>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RiderGetRunnableInspectionsCallResult> {
        override val _type: KClass<RiderGetRunnableInspectionsCallResult> = RiderGetRunnableInspectionsCallResult::class
        /**
         * The getter builds a new RdId on every access, but always with the same value.
         */
        override val id: RdId get() = RdId(-458218263144741266L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RiderGetRunnableInspectionsCallResult {
            // Elements are decoded in the order write emitted them, and each element's format is
            // owned by RiderRunnableInspectionModel; an empty list reads back as empty.
            val items = buffer.readList { com.jetbrains.rider.model.inspections.RiderRunnableInspectionModel.read(ctx, buffer) }
            return RiderGetRunnableInspectionsCallResult(items)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RiderGetRunnableInspectionsCallResult)  {
            // This must stay the exact counterpart of read above, because any change to the
            // element encoding here breaks decoding.
            buffer.writeList(value.items) {v -> com.jetbrains.rider.model.inspections.RiderRunnableInspectionModel.write(ctx, buffer, v)}
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RiderGetRunnableInspectionsCallResult (")
        printer.indent {
            // Inside indent the printer is the receiver, so print and println write one level
            // deeper.
            print("items = "); items.print(printer); println()
        }
        printer.print(")")
    }


    override fun toString() = "RiderGetRunnableInspectionsCallResult(items=$items)"
}
