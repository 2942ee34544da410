/*
 * Carries a debugged target's exit code and an optional error report across an rd protocol
 * connection, and can print itself for diagnostics. The companion object is the marshaller. write
 * emits the exit code as an int and then the report through writeNullable. read consumes the same
 * fields in the same order to rebuild the value. The nested report is handed to
 * TargetExitedErrorReportModel's own marshaller, so both endpoints must also agree on that layout.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class TargetExitedArgs (
    val exitCode: Int,
    val errorReport: TargetExitedErrorReportModel?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<TargetExitedArgs> {
        /**
         * Fixed type identifier in the serialization context; both endpoints must use the same
         * value, so it should not change.
         */
        override val id: RdId get() = RdId(6513996233102974814L)
        override val _type: KClass<TargetExitedArgs> = TargetExitedArgs::class
    
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TargetExitedArgs  {
            val exitCode = buffer.readInt() 
            // readNullable reads a presence marker first, so a null report comes back as null
            // without the nested reader being called.
            val errorReport = buffer.readNullable { TargetExitedErrorReportModel.read(ctx, buffer) }
            return TargetExitedArgs(exitCode, errorReport)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TargetExitedArgs)  {
            // Field order must mirror read: the int first, then the nullable report. Reordering
            // either side corrupts decoding.
            buffer.writeInt(value.exitCode)
            buffer.writeNullable(value.errorReport) { v -> TargetExitedErrorReportModel.write(ctx, buffer, v) }
        }
        
        
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("TargetExitedArgs (")
        printer.indent {
            print("exitCode = "); exitCode.print(printer); println()
            print("errorReport = "); errorReport.print(printer); println()
        }
        printer.print(")")
    }
}
