/*
 * Describes one grid column as an immutable value made of a BeUnitSize and a column name that has
 * a default. The companion marshaller writes the size and then the name, read takes them back in
 * that order, and print renders both fields inside the type name.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeGridColumnDefinition (
    val size: BeUnitSize,
    val columnName: String = ""
) : IPrintable {
    companion object : IMarshaller<BeGridColumnDefinition> {
        override val _type: KClass<BeGridColumnDefinition> = BeGridColumnDefinition::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(8988825933942768005)

        /**
         * No entity id is read, unlike the panel, so the value is rebuilt only from its two
         * fields, and equal fields give equal data class instances.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGridColumnDefinition {
            val size = BeUnitSize.read(ctx, buffer)
            val columnName = buffer.readString()
            return BeGridColumnDefinition(size, columnName)
        }

        /**
         * The order of these two writes must match the two reads in read, or the decoded size and
         * name no longer line up.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGridColumnDefinition) {
            BeUnitSize.write(ctx, buffer, value.size)
            buffer.writeString(value.columnName)
        }


        private fun printFields(_value: BeGridColumnDefinition, printer: PrettyPrinter, indented: PrettyPrinter) {
            indented.print("size = ")
            _value.size.print(printer)
            indented.println()
            indented.print("columnName = ")
            _value.columnName.print(printer)
            indented.println()
        }


    }
    override fun print(printer: PrettyPrinter) {
        printer.println("BeGridColumnDefinition (")
        printer.indent {
            printFields(this@BeGridColumnDefinition, printer, this)
        }
        printer.print(")")
    }

}
