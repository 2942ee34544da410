/*
 * Carries which usage to open and whether to take focus, as the argument type of
 * RdUsageList.navigateTo. The companion marshaller writes index as an int and requestFocus as a
 * bool, and reads them back in that same order without using the serialization context. print
 * renders both fields in an indented block.
 */
package com.jetbrains.rd.ide.model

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

data class RdUsageNavigationData (
    val index: Int,
    val requestFocus: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdUsageNavigationData> {
        override val _type: KClass<RdUsageNavigationData> = RdUsageNavigationData::class
        override val id: RdId = RdId(2685813717883331066L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageNavigationData  {
            // The read order mirrors write: the int first, then the bool. Swapping either side
            // would misread every message.
            val index = buffer.readInt()
            val requestFocus = buffer.readBool()
            return RdUsageNavigationData(index, requestFocus)
        }
        
        /**
         * No id or length prefix is written, only the two raw values, so the reader relies
         * entirely on the agreed field order.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageNavigationData)  {
            buffer.writeInt(value.index)
            buffer.writeBool(value.requestFocus)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUsageNavigationData (")
        printer.indent {
            print("index = "); index.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }
}
