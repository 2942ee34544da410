/*
 * Packs two integer arguments, a statistics identifier and an issue kind, for the rd protocol and
 * prints them for diagnostics. The companion marshaller writes monitoringStatisticsId and then
 * monitoringIssueKind as plain ints, and read takes them back in that order to build a new
 * instance. Both are raw Int with no range or validity check here, so any value, negatives
 * included, round-trips unchanged.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class IssueStatisticsArgs (
    val monitoringStatisticsId: Int,
    val monitoringIssueKind: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<IssueStatisticsArgs> {
        override val _type: KClass<IssueStatisticsArgs> = IssueStatisticsArgs::class
        override val id: RdId get() = RdId(5379309017088320198)
        
        @Suppress("RedundantLambdaArrow", "ObjectLiteralToLambda", "UnusedEquals")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IssueStatisticsArgs  {
            // This must follow the write order. For args (12, 4) the buffer holds 12 then 4, and
            // reading them in reverse would silently give (4, 12).
            val monitoringStatisticsId = buffer.readInt()
            val monitoringIssueKind = buffer.readInt()
            return IssueStatisticsArgs(
                monitoringStatisticsId,
                monitoringIssueKind)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IssueStatisticsArgs)  {
            buffer.writeInt(value.monitoringStatisticsId)
            buffer.writeInt(value.monitoringIssueKind)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a header, two indented field lines, and then a closing parenthesis with no
        // trailing newline.
        printer.println("IssueStatisticsArgs (")
        printer.indent {
            print("monitoringStatisticsId = "); monitoringStatisticsId.print(printer); println()
            print("monitoringIssueKind = "); monitoringIssueKind.print(printer); println()
        }
        printer.print(")")
    }
}
