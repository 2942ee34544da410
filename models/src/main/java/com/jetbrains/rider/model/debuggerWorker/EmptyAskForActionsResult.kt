/*
 * Defines a result in the AskForActionsResult family that has no fields. Its companion marshaller
 * writes no bytes, and read just builds a fresh instance. Equality checks only the runtime class,
 * so any two instances are equal and all hash to zero, which keeps equals and hashCode consistent.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class EmptyAskForActionsResult : AskForActionsResult()  {
    companion object : IMarshaller<EmptyAskForActionsResult> {
        override val _type: KClass<EmptyAskForActionsResult> = EmptyAskForActionsResult::class

        /**
         * Because id is a get() property, each access builds a new RdId with the same value; with
         * an empty payload, this id is all that marks the type.
         */
        override val id: RdId get() = RdId(3490922081934647920)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EmptyAskForActionsResult {
            val result = EmptyAskForActionsResult(
            )
            return result
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EmptyAskForActionsResult) {
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes instead of using an is-check means an instance of a subclass is
        // never equal to this one, in either direction.
        if (other == null || other::class != this::class) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("EmptyAskForActionsResult (")
        printer.print(")")
    }

    /**
     * singleLine() makes the printer return the println-based output of print as one line of text.
     */
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
