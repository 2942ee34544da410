/*
 * Holds an optional foreground colour, background colour and wave colour, plus an integer style,
 * as an immutable value. The companion marshaller moves these values across an rd buffer. write
 * and read must handle the fields in the same order: three nullable ints, then one plain int. If
 * either side changes the order or a field's kind, every later field is misread. print renders the
 * value as an indented, one-field-per-line block.
 */
package com.jetbrains.rd.ide.model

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

data class RdSimpleTextAttributes (
    val fgColor: Int? = null,
    val bgColor: Int? = null,
    val waveColor: Int? = null,
    val style: Int = 0
) : IPrintable {
    
    companion object : IMarshaller<RdSimpleTextAttributes> {
        override val _type: KClass<RdSimpleTextAttributes> = RdSimpleTextAttributes::class
        
        /**
         * The getter builds a new RdId from the same constant on each access, so the value never
         * varies.
         */
        override val id: RdId get() = RdId(-4659412440557726213L)
        
        /**
         * Reads the fields in exactly the order that write emits them. Each colour is paired with
         * readNullable, so a null written on one side comes back as null.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSimpleTextAttributes = RdSimpleTextAttributes(
            fgColor = buffer.readNullable { buffer.readInt() },
            bgColor = buffer.readNullable { buffer.readInt() },
            waveColor = buffer.readNullable { buffer.readInt() },
            style = buffer.readInt()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSimpleTextAttributes)  {
            buffer.writeNullable(value.fgColor) { buffer.writeInt(it) }
            buffer.writeNullable(value.bgColor) { buffer.writeInt(it) }
            buffer.writeNullable(value.waveColor) { buffer.writeInt(it) }
            // style goes out as a bare int with no null handling because it is non-nullable and
            // defaults to 0.
            buffer.writeInt(value.style)
        }
        
        
    }
    /**
     * Output is a header line, then an indented "name = value" line for each field, then ")" with
     * no trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSimpleTextAttributes (")
        printer.indent {
            print("fgColor = "); fgColor.print(printer); println()
            print("bgColor = "); bgColor.print(printer); println()
            print("waveColor = "); waveColor.print(printer); println()
            print("style = "); style.print(printer); println()
        }
        printer.print(")")
    }
}
