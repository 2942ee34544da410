/*
 * Holds a key binding as an immutable value: an integer key code, an integer modifier and an
 * action name. The companion object serves as its marshaller and writes the two ints followed by
 * the string, and read consumes them in the same sequence to rebuild the value. print shows the
 * three fields as an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeAbstractPopupInputMapItem (
    val keyCode: Int,
    val modifier: Int,
    val actionName: String
) : IPrintable {
    
    companion object : IMarshaller<BeAbstractPopupInputMapItem> {
        override val _type: KClass<BeAbstractPopupInputMapItem> = BeAbstractPopupInputMapItem::class
        override val id: RdId get() = RdId(8389158636479697689)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAbstractPopupInputMapItem  {
            // Both ints are read before the string, in the same order that write emits them, and
            // swapping keyCode and modifier here would silently exchange their values.
            val keyCode = buffer.readInt()
            val modifier = buffer.readInt()
            val actionName = buffer.readString()
            return BeAbstractPopupInputMapItem(keyCode, modifier, actionName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAbstractPopupInputMapItem)  {
            buffer.writeInt(value.keyCode)
            buffer.writeInt(value.modifier)
            buffer.writeString(value.actionName)
        }
        
    }
    
    /**
     * Output is the type name and an opening parenthesis on the first line, then one indented
     * "name = value" line per field, then a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeAbstractPopupInputMapItem (")
        printer.indent {
            print("keyCode = "); keyCode.print(printer); println()
            print("modifier = "); modifier.print(printer); println()
            print("actionName = "); actionName.print(printer); println()
        }
        printer.print(")")
    }
    
}
