/*
 * Holds a pair of an action name and a speed-search flag as an immutable value that the rd
 * framework can serialize and that can be pretty-printed. The companion object serves as its
 * marshaller: write puts the string and then the boolean into the buffer, and read takes them back
 * in the same order to rebuild the value. print renders both fields as an indented block.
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

data class BeAbstractPopupActionInvocation (
    val actionName: String,
    val speedSearchActive: Boolean
) : IPrintable {
    
    companion object : IMarshaller<BeAbstractPopupActionInvocation> {
        override val _type: KClass<BeAbstractPopupActionInvocation> = BeAbstractPopupActionInvocation::class
        /**
         * The getter builds a new RdId from the same constant on every access, so each caller sees
         * an equal id for this type.
         */
        override val id: RdId get() = RdId(4849813590526103834)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAbstractPopupActionInvocation  {
            // The read order must match write exactly (string, then boolean), because the buffer
            // carries no field names and a mismatch corrupts every later value.
            val actionName = buffer.readString()
            val speedSearchActive = buffer.readBool()
            return BeAbstractPopupActionInvocation(actionName, speedSearchActive)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAbstractPopupActionInvocation)  {
            buffer.writeString(value.actionName)
            buffer.writeBool(value.speedSearchActive)
        }
        
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeAbstractPopupActionInvocation (")
        printer.indent {
            print("actionName = "); actionName.print(printer); println()
            print("speedSearchActive = "); speedSearchActive.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so a caller can continue on the
        // same line.
        printer.print(")")
    }
    
}
