/*
 * Holds a numeric problem id and its text description for a target that exited with an error, and
 * serializes both for the rd protocol. The companion's read and write handle the two fields in the
 * same order, an int followed by a string. TargetExitedArgs calls them for its optional error
 * report. print renders both fields on indented lines inside a labelled block.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class TargetExitedErrorReportModel (
    val problemId: Int,
    val problemDescription: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<TargetExitedErrorReportModel> {
        override val id: RdId get() = RdId(4754469714417282094L)
        override val _type: KClass<TargetExitedErrorReportModel> = TargetExitedErrorReportModel::class
    
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TargetExitedErrorReportModel  {
            // Read order must match write: the int id comes before the description string.
            val problemId = buffer.readInt() 
            val problemDescription = buffer.readString() 
            return TargetExitedErrorReportModel(problemId, problemDescription)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TargetExitedErrorReportModel)  {
            buffer.writeInt(value.problemId)
            // problemDescription is non-nullable, so unlike the report in TargetExitedArgs, no
            // presence marker is written before it.
            buffer.writeString(value.problemDescription)
        }
        
        
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TargetExitedErrorReportModel (")
        printer.indent {
            print("problemId = "); problemId.print(printer); println()
            print("problemDescription = "); problemDescription.print(printer); println()
        }
        printer.print(")")
    }
}
