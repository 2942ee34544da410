/*
 * Carries three independent boolean flags, allocations, sql and asp, across the rd protocol and
 * can print them. The companion marshaller writes the flags as three booleans in declaration
 * order, and read takes them back in that order, so the two methods share one layout. Nothing is
 * validated, so all eight flag combinations are valid values.
 */
package com.jetbrains.rider.model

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

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class IssueNotificationData (
    val allocations: Boolean,
    val sql: Boolean,
    val asp: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<IssueNotificationData> {
        override val _type: KClass<IssueNotificationData> = IssueNotificationData::class
        override val id: RdId get() = RdId(8735187069636428763)
        
        @Suppress("RedundantLambdaArrow", "ObjectLiteralToLambda", "UnusedEquals")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IssueNotificationData  {
            // The order cannot be checked here because all three fields are Boolean. A mismatch
            // with write would move flags without error; for example, (true, false, false) written
            // in this order but read as sql first would come back with sql = true.
            val allocations = buffer.readBool()
            val sql = buffer.readBool()
            val asp = buffer.readBool()
            return IssueNotificationData(
                allocations,
                sql,
                asp)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IssueNotificationData)  {
            buffer.writeBool(value.allocations)
            buffer.writeBool(value.sql)
            buffer.writeBool(value.asp)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a header, one indented line per flag such as "sql = false", and then a closing
        // parenthesis with no trailing newline.
        printer.println("IssueNotificationData (")
        printer.indent {
            print("allocations = "); allocations.print(printer); println()
            print("sql = "); sql.print(printer); println()
            print("asp = "); asp.print(printer); println()
        }
        printer.print(")")
    }
}
