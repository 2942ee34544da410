/*
 * Describes a rectangle as four integers, x, y, width and height, in an immutable value. The
 * companion marshaller writes them as four consecutive ints and reads them back in the same order,
 * and print gives an indented dump with one field per line.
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

data class ComponentRect (
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ComponentRect> {
        override val _type: KClass<ComponentRect> = ComponentRect::class
        override val id: RdId = RdId(3110691548074494766)
        
        /**
         * The four ints are read in the order write emits them. For example, the rectangle (10,
         * 20, 300, 40) is written as 10, 20, 300, 40 and comes back with the same values only
         * because both methods keep this order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComponentRect  {
            val x = buffer.readInt()
            val y = buffer.readInt()
            val width = buffer.readInt()
            val height = buffer.readInt()
            return ComponentRect(x, y, width, height)
        }
        
        /**
         * Width and height are written as they are, with no range check, so any int, including a
         * negative one, passes through unchanged.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComponentRect) {
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ComponentRect (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
        }
        printer.print(")")
    }
}
