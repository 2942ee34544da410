/*
 * Holds an action registration payload whose type id had no known marshaller, keeping that id and
 * the undecoded bytes so the value can be passed on. Instances are built by
 * ActionRegistrationModel.readUnknownInstance rather than by this class's own read, which throws,
 * and write only replays the stored bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ActionRegistrationModel_Unknown (
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ActionRegistrationModel(), IUnknownInstance {
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the class is checked; unknownId and unknownBytes are not compared, so any two
        // instances are equal, which matches the constant hash of 0.
        if (other == null || other::class != this::class) return false
        
        other as ActionRegistrationModel_Unknown
        
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints only the type name; neither the id nor the bytes appear.
        printer.println("ActionRegistrationModel_Unknown (")
        printer.print(")")
    }
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    
    companion object : IMarshaller<ActionRegistrationModel_Unknown> {
        override val _type: KClass<ActionRegistrationModel_Unknown> = ActionRegistrationModel_Unknown::class
        override val id: RdId = RdId(-1965989486623225678)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionRegistrationModel_Unknown  {
            // Reading goes through readUnknownInstance, which already knows the id and size this
            // method would lack.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionRegistrationModel_Unknown)  {
            // Writes the stored bytes unchanged and adds nothing before them.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
}
