/*
 * Attaches a single method-name string, labelled as being in Mono runtime format, to a stack frame
 * as an extension. The marshaller writes the entity id followed by the string, and read takes them
 * back in that order and reapplies the id with withId. It holds no reactive members, so unlike the
 * session extension it sets up no init block and registers no bindable children. deepClone just
 * builds a new instance around the same string, which is safe to share because Kotlin strings are
 * immutable.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MonoMixedModeStackFrameExtension(
    val methodNameInMonoRuntimeFormat: String
) : StackFrameExtension()
{
    companion object : IMarshaller<MonoMixedModeStackFrameExtension> {
        override val _type: KClass<MonoMixedModeStackFrameExtension> = MonoMixedModeStackFrameExtension::class
        override val id: RdId get() = RdId(-6678736636989296238)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MonoMixedModeStackFrameExtension  {
            val _id = RdId.read(buffer)
            val methodNameInMonoRuntimeFormat = buffer.readString()
            return MonoMixedModeStackFrameExtension(methodNameInMonoRuntimeFormat).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MonoMixedModeStackFrameExtension)  {
            value.rdid.write(buffer)
            // The string goes after the id because read expects exactly that order.
            buffer.writeString(value.methodNameInMonoRuntimeFormat)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MonoMixedModeStackFrameExtension (")
        printer.indent {
            print("methodNameInMonoRuntimeFormat = "); methodNameInMonoRuntimeFormat.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MonoMixedModeStackFrameExtension   {
        return MonoMixedModeStackFrameExtension(
            methodNameInMonoRuntimeFormat
        )
    }
}
