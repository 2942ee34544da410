/*
 * Pairs an integer file value with a list of issues and moves both through an rd buffer with the
 * companion marshaller, which hands each list element to Issue's own read and write.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class FileIssues (
    val file: Int,
    val issues: List<Issue>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FileIssues> {
        override val _type: KClass<FileIssues> = FileIssues::class
        
        override val id: RdId get() = RdId(17516327762683849L)
        
        /**
         * The int is read first and the list second, matching the order in write, and the lambda
         * reads one Issue for each element of the list.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = FileIssues(
            buffer.readInt(),
            buffer.readList { Issue.read(ctx, buffer) }
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileIssues)  {
            buffer.writeInt(value.file)
            buffer.writeList(value.issues) { v -> Issue.write(ctx,buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FileIssues (")
        printer.indent {
            print("file = "); file.print(printer); println()
            // The list is printed by the library's list printing, nested inside this indented
            // block.
            print("issues = "); issues.print(printer); println()
        }
        printer.print(")")
    }
}
