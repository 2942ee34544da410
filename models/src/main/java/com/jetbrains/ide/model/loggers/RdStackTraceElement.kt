/*
 * Carries one stack frame of a logged error across an rd protocol connection and renders it as
 * text. The companion object writes the seven fields to an AbstractBuffer in a fixed order and
 * reads them back in that same order. Each of the four optional strings is wrapped in a
 * nullability marker. print writes each field on its own indented line between a header and a
 * closing parenthesis.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdStackTraceElement(
    val classLoaderName: String?,
    val moduleName: String?,
    val moduleVersion: String?,
    val declaringClass: String,
    val methodName: String,
    val fileName: String?,
    val lineNumber: Int
) : IPrintable {
    companion object : IMarshaller<RdStackTraceElement> {
        override val _type: KClass<RdStackTraceElement> = RdStackTraceElement::class
        /**
         * The getter builds a new RdId from the same constant on each access, so every call
         * returns an equal id.
         */
        override val id: com.jetbrains.rd.framework.RdId get() = com.jetbrains.rd.framework.RdId(-3998356459337738886L)
        
        /**
         * Fields are read in exactly the order write emits them; swapping two lines here or in
         * write would misalign every later field, for example reading the declaring class into
         * moduleVersion.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdStackTraceElement {
            return RdStackTraceElement(
                buffer.readNullable { buffer.readString() },
                buffer.readNullable { buffer.readString() },
                buffer.readNullable { buffer.readString() },
                buffer.readString(),
                buffer.readString(),
                buffer.readNullable { buffer.readString() },
                buffer.readInt()
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdStackTraceElement)  {
            buffer.writeNullable(value.classLoaderName) { buffer.writeString(it) }
            buffer.writeNullable(value.moduleName) { buffer.writeString(it) }
            buffer.writeNullable(value.moduleVersion) { buffer.writeString(it) }
            buffer.writeString(value.declaringClass)
            buffer.writeString(value.methodName)
            buffer.writeNullable(value.fileName) { buffer.writeString(it) }
            // lineNumber is a plain Int with no null marker, so any value, negative ones included,
            // passes through unchanged.
            buffer.writeInt(value.lineNumber)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdStackTraceElement (")
        // Inside indent the printer is the receiver, so the bare print and println calls go to it.
        printer.indent {
            print("classLoaderName = "); classLoaderName.print(printer); println()
            print("moduleName = "); moduleName.print(printer); println()
            print("moduleVersion = "); moduleVersion.print(printer); println()
            print("declaringClass = "); declaringClass.print(printer); println()
            print("methodName = "); methodName.print(printer); println()
            print("fileName = "); fileName.print(printer); println()
            print("lineNumber = "); lineNumber.print(printer); println()
        }
        printer.print(")")
    }
}
