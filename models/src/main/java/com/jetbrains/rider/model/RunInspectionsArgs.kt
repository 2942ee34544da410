/*
 * Holds the arguments for one inspection run: a list of file ints, an optional list of custom
 * severities and an issue group that defaults to All. The companion turns these to and from a
 * buffer: write emits the file list, then the nullable severity list, then the enum, and read
 * consumes them in that same order. Any field added or reordered must change both sides together.
 * equals and hashCode cover all three fields, and print renders them as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

data class RunInspectionsArgs (
    val files: List<Int>,
    val customSeverities: List<SeverityInfo>?,
    val issueGroup: IssueGroup = IssueGroup.All
) : IPrintable {
    
    companion object : IMarshaller<RunInspectionsArgs> {
        override val _type: KClass<RunInspectionsArgs> = RunInspectionsArgs::class
        override val id: RdId get() = RdId(3922731937556152932)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunInspectionsArgs {
            val files = buffer.readList { buffer.readInt() }
            // readNullable keeps null apart from an empty list, so a null customSeverities and an
            // empty one both come back exactly as they were written.
            val customSeverities = buffer.readNullable { buffer.readList { SeverityInfo.read(ctx, buffer) } }
            val issueGroup = buffer.readEnum<IssueGroup>()
            return RunInspectionsArgs(files, customSeverities, issueGroup)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunInspectionsArgs)  {
            buffer.writeList(value.files) { v -> buffer.writeInt(v) }
            // The inner lambda's v shadows the outer one: the outer is the whole non-null list,
            // the inner is each SeverityInfo in it.
            buffer.writeNullable(value.customSeverities) { v -> buffer.writeList(v) { v -> SeverityInfo.write(ctx, buffer, v) } }
            buffer.writeEnum(value.issueGroup)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes rather than using is means an instance of a subclass never
        // equals a plain RunInspectionsArgs.
        if (other == null || other::class != this::class) return false
        
        other as RunInspectionsArgs
        if (files != other.files) return false
        if (customSeverities != other.customSeverities) return false
        if (issueGroup != other.issueGroup) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // The result is (files.hashCode()*31 + customSeverities.hashCode())*31 +
        // issueGroup.hashCode(). A null customSeverities adds 0, because Kotlin's hashCode on a
        // null receiver returns 0.
        var __r = 0
        __r = __r*31 + files.hashCode()
        __r = __r*31 + customSeverities.hashCode()
        __r = __r*31 + issueGroup.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RunInspectionsArgs (")
        printer.indent {
            print("files = "); files.print(printer); println()
            print("customSeverities = "); customSeverities.print(printer); println()
            print("issueGroup = "); issueGroup.print(printer); println()
        }
        printer.print(")")
    }
}
