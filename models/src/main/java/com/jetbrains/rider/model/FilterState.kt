/*
 * Carries a string key paired with a boolean across an rd protocol connection. The companion
 * marshaller writes the id and then the flag, and reads them back in the same order. print renders
 * the pair as an indented block for logs.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class FilterState (
    val id: String,
    val value: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FilterState> {
        override val _type: KClass<FilterState> = FilterState::class
        
        /**
         * The getter builds a new RdId from a fixed constant on each access. The serializer
         * registry uses it to tag this type on the wire, so both ends of the connection need the
         * same value.
         */
        override val id: RdId get() = RdId(543006598124298726)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilterState  {
            // Field order here must mirror write below, a string first and then one boolean;
            // reading in any other order would misparse the stream.
            val id = buffer.readString()
            val value = buffer.readBool()
            return FilterState(id, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilterState)  {
            buffer.writeString(value.id)
            buffer.writeBool(value.value)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FilterState (")
        printer.indent {
            printFields(this@FilterState, printer,this)
        }
        printer.print(")")
    }
    private fun printFields(value:FilterState, printer: PrettyPrinter, indentPrinter: PrettyPrinter) {
        indentPrinter.print("id = "); value.id.print(printer); indentPrinter.println()
        indentPrinter.print("value = "); value.value.print(printer); indentPrinter.println()
    }
    
}
