/*
 * A client message that asks for the action named by actionId to run in the window identified by
 * windowId. The marshaller writes the GUID and then the string, and reads them back in the same
 * order. equals, hashCode and print all cover both fields, and toString reuses print in
 * single-line mode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

class InvokeActionMessage (
    val windowId: UUID,
    val actionId: String
) : BaseClientMessage()
 {
    companion object : IMarshaller<InvokeActionMessage> {
        override val _type: KClass<InvokeActionMessage> = InvokeActionMessage::class
        
        override val id: RdId get() = RdId(8869633873274892358)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InvokeActionMessage  {
            // Fields are read in the order write emits them: the GUID first, then the action id
            // string.
            val windowId = buffer.readGuid()
            val actionId = buffer.readString()
            return InvokeActionMessage(windowId, actionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InvokeActionMessage) {
            buffer.writeGuid(value.windowId)
            buffer.writeString(value.actionId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes are compared, so an instance of any other BaseClientMessage subclass
        // never equals this one.
        if (other?.javaClass != javaClass) return false
        
        other as InvokeActionMessage
        
        if (windowId != other.windowId) return false
        if (actionId != other.actionId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // The hash folds fields in declaration order; e.g. if windowId hashes to 2 and actionId to
        // 3, the result is (0*31+2)*31+3 = 65.
        __r = __r*31 + windowId.hashCode()
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("InvokeActionMessage (")
        printer.indent {
            print("windowId = "); windowId.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
