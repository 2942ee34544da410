/*
 * The argument variant of AskForActionsArg that has no fields. Nothing is written for it, and read
 * just builds a new instance. Every instance equals every other instance of the same class and has
 * hash code 0, so the only thing that tells this variant apart is its type id.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class AfterEvalFinishedAskForActionsArg : AskForActionsArg()
 {
    companion object : IMarshaller<AfterEvalFinishedAskForActionsArg> {
        override val _type: KClass<AfterEvalFinishedAskForActionsArg> = AfterEvalFinishedAskForActionsArg::class
        override val id: RdId get() = RdId(-7162027726994184384)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AfterEvalFinishedAskForActionsArg  {
            return AfterEvalFinishedAskForActionsArg()
        }
        
        /**
         * Writes no bytes, which matches read, since read consumes none.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AfterEvalFinishedAskForActionsArg)  {
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("AfterEvalFinishedAskForActionsArg (")
        printer.print(")")
    }
    override fun toString(): String {
        // Builds the text form through print with a single-line printer, so any change to print
        // also shows up in toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
