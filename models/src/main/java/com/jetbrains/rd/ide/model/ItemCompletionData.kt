/*
 * Pairs a completion item with the character typed to accept it. It serializes them as the item's
 * own encoding followed by one char. read and write must keep that order, and print shows both
 * fields indented.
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

data class ItemCompletionData (
    val item: CompletionItem,
    val typedChar: Char
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ItemCompletionData> {
        override val _type: KClass<ItemCompletionData> = ItemCompletionData::class
        override val id: RdId get() = RdId(-6454026412771254004)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ItemCompletionData  {
            val item = CompletionItem.read(ctx, buffer)
            // The char follows the item's bytes, so it can only be read after CompletionItem.read
            // has consumed them.
            val typedChar = buffer.readChar()
            return ItemCompletionData(item, typedChar)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ItemCompletionData) {
            CompletionItem.write(ctx, buffer, value.item)
            buffer.writeChar(value.typedChar)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ItemCompletionData (")
        printer.indent {
            print("item = "); item.print(printer); println()
            // typedChar goes through the imported print extension because Char has no print method
            // of its own.
            print("typedChar = "); typedChar.print(printer); println()
        }
        printer.print(")")
    }
}
