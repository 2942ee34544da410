/*
 * Represents a separator entry among action descriptions. It has no fields, so its marshaller
 * writes no data for it and rebuilds a fresh instance on read, and equality, hashing and printing
 * depend only on the class.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ActionSeparatorModel : ActionDescriptionBaseModel() {
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any two separators are equal because there is no state to compare; a different subclass
        // of ActionDescriptionBaseModel never is.
        if (other == null || other::class != this::class) return false
        
        other as ActionSeparatorModel
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The constant 0 matches the class-only equality, so every separator hashes alike.
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ActionSeparatorModel (")
        printer.print(")")
    }
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    
    companion object : IMarshaller<ActionSeparatorModel> {
        override val _type: KClass<ActionSeparatorModel> = ActionSeparatorModel::class
        override val id: RdId = RdId(43519201579945933)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionSeparatorModel  {
            val res = ActionSeparatorModel()
            return res
        }
        
        /**
         * Empty body: read consumes nothing either, so the two stay in step.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionSeparatorModel)  {
        }
        
        
    }
}
