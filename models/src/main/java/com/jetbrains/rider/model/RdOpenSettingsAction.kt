/*
 * Carries a settings id plus an optional filter as an immutable value that the rd framework can
 * send over a protocol connection. The companion object is its marshaller: write emits id and then
 * filter, and read consumes them in that same order to rebuild the value. print renders both
 * fields for diagnostic output.
 */
package com.jetbrains.rider.model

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

data class RdOpenSettingsAction (
    val id: String,
    val filter: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdOpenSettingsAction> {
        override val _type: KClass<RdOpenSettingsAction> = RdOpenSettingsAction::class
        
        /**
         * Key the framework uses to match this marshaller to the type; the getter builds a new
         * RdId with the same fixed value on every access.
         */
        override val id: RdId get() = RdId(-578637518069287000)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdOpenSettingsAction  {
            // Read order must match write (id first, then filter); swapping either side would
            // misread the stream.
            val id = buffer.readString()
            // The nullable wrapper lets a null filter come back as null, kept distinct from an
            // empty string.
            val filter = buffer.readNullable { buffer.readString() }
            return RdOpenSettingsAction(id, filter)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdOpenSettingsAction)  {
            buffer.writeString(value.id)
            buffer.writeNullable(value.filter) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdOpenSettingsAction (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("filter = "); filter.print(printer); println()
        }
        printer.print(")")
    }
}
