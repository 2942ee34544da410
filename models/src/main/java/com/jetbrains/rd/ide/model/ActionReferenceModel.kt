/*
 * Defines an action reference that carries only an action id, plus the marshaller that moves it
 * across the protocol as a single string. The id goes to the ActionModelWithId constructor, and
 * equals, hashCode and the printers read it back from there. The companion's write and read must
 * stay symmetric: each handles exactly one string, so a new field means changing both, in the same
 * order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ActionReferenceModel : ActionModelWithId {
    //constructor
    constructor(actionId: String) : super(
        actionId
    )
    
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so another ActionModelWithId type with an equal
        // actionId does not compare equal.
        if (other == null || other::class != this::class) return false
        
        other as ActionReferenceModel
        
        if (actionId != other.actionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is just actionId.hashCode(), so equal ids always give equal
        // hashes, as equals requires.
        __r = __r*31 + actionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ActionReferenceModel (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        // singleLine makes toString reuse print but without the line breaks that print asks for.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    
    companion object : IMarshaller<ActionReferenceModel> {
        override val _type: KClass<ActionReferenceModel> = ActionReferenceModel::class
        override val id: RdId = RdId(-6178086042505428185)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionReferenceModel  {
            val actionId = buffer.readString()
            val res = ActionReferenceModel(actionId)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionReferenceModel)  {
            buffer.writeString(value.actionId)
        }
        
        
    }
}
