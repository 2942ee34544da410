/*
 * Holds a single string, namePipe, as an immutable printable value. Its marshaller writes it as
 * one string with no node id in front, because it is plain data and not a bindable object.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BackendPrepareRuntimeHotReloadArg (
    val namePipe: String
) : IPrintable {
    
    /**
     * The type id is looked up by the serializers. The peer must use the same value.
     */
    companion object : IMarshaller<BackendPrepareRuntimeHotReloadArg> {
        override val _type: KClass<BackendPrepareRuntimeHotReloadArg> = BackendPrepareRuntimeHotReloadArg::class
        override val id: RdId get() = RdId(-4878380294291196030L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendPrepareRuntimeHotReloadArg  {
            // Reads back exactly the one string that write produced. No other fields follow it.
            val namePipe = buffer.readString()
            return BackendPrepareRuntimeHotReloadArg(namePipe)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendPrepareRuntimeHotReloadArg)  {
            // The string is the whole payload, so adding a field here means changing read in the
            // same order.
            buffer.writeString(value.namePipe)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the value as a bracketed block with one indented line for the field.
        printer.println("BackendPrepareRuntimeHotReloadArg (")
        printer.indent {
            print("namePipe = "); namePipe.print(printer); println()
        }
        printer.print(")")
    }
}
