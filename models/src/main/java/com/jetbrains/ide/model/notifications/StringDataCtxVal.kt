/*
 * Holds a pair of strings, id and value, and lets the framework marshal and pretty-print them,
 * with the companion acting as the marshaller.
 */
package com.jetbrains.ide.model.notifications

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class StringDataCtxVal (
    val id: String,
    val value: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<StringDataCtxVal> {
        override val _type: KClass<StringDataCtxVal> = StringDataCtxVal::class
        /**
         * This id is the marshaller's RdId, separate from the instance's String id field.
         */
        override val id: RdId get() = RdId(778158769263678696L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StringDataCtxVal  {
            // Fields are read in the order write emits them, id then value; for
            // StringDataCtxVal("a", "b") the buffer holds "a" then "b", and swapping either side's
            // order would swap the two fields.
            val id = buffer.readString()
            val value = buffer.readString()
            return StringDataCtxVal(id, value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StringDataCtxVal)  {
            buffer.writeString(value.id)
            buffer.writeString(value.value)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("StringDataCtxVal (")
        printer.indent {
            // Each field is printed on its own indented line between the opening and closing
            // parentheses.
            print("id = "); id.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
