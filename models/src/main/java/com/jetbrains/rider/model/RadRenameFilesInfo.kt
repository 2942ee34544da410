/*
 * Holds two lists, the files to rename and the text usages outside code, and carries them over an
 * rd protocol link through its companion marshaller. The companion's write puts filesToRename
 * before nonCodeUsages, and read takes them back in that same order. Each element is handed to the
 * RadFileInfo or RadTextUsageInfo marshaller. print renders the same two fields as text.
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

data class RadRenameFilesInfo (
    val filesToRename: List<RadFileInfo>,
    val nonCodeUsages: List<RadTextUsageInfo>
) : IPrintable {
    
    companion object : IMarshaller<RadRenameFilesInfo> {
        override val _type: KClass<RadRenameFilesInfo> = RadRenameFilesInfo::class
        override val id: RdId get() = RdId(1825071770923294405)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadRenameFilesInfo  {
            // This must stay before the nonCodeUsages read to mirror write. An empty list written
            // on the other side comes back here as an empty list.
            val filesToRename = buffer.readList { RadFileInfo.read(ctx, buffer) }
            val nonCodeUsages = buffer.readList { RadTextUsageInfo.read(ctx, buffer) }
            return RadRenameFilesInfo(filesToRename, nonCodeUsages)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadRenameFilesInfo)  {
            buffer.writeList(value.filesToRename) { v -> RadFileInfo.write(ctx, buffer, v) }
            buffer.writeList(value.nonCodeUsages) { v -> RadTextUsageInfo.write(ctx, buffer, v) }
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RadRenameFilesInfo (")
        // Inside indent, each field prints as "name = value" on its own line, so the closing
        // parenthesis after the block returns to the outer indentation.
        printer.indent {
            print("filesToRename = "); filesToRename.print(printer); println()
            print("nonCodeUsages = "); nonCodeUsages.print(printer); println()
        }
        printer.print(")")
    }
}
