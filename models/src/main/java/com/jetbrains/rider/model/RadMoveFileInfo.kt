/*
 * Pairs a file path with a target directory as an immutable protocol value. Its marshaller writes
 * and reads both as plain strings in a fixed order, and equality, hashing and printing follow the
 * same two fields.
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

data class RadMoveFileInfo(
        val filePath: String,
        val targetDirectory: String
) : IPrintable {

    //companion

    companion object : IMarshaller<RadMoveFileInfo> {
        override val _type: KClass<RadMoveFileInfo> = RadMoveFileInfo::class

        override val id: RdId get() = RdId(-7368845436263353507L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadMoveFileInfo {
            // The order must match write: filePath first, then targetDirectory. Swapping them in
            // only one method would silently exchange the source and the destination.
            val filePath = buffer.readString()
            val targetDirectory = buffer.readString()
            return RadMoveFileInfo(filePath, targetDirectory)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadMoveFileInfo) {
            buffer.writeString(value.filePath)
            buffer.writeString(value.targetDirectory)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an object of exactly this runtime class can compare equal. Both strings must then
        // match exactly.
        if (other == null || other.javaClass != this.javaClass) return false

        other as RadMoveFileInfo

        if (filePath != other.filePath) return false
        if (targetDirectory != other.targetDirectory) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // The hash is hash(filePath) multiplied by 31, plus hash(targetDirectory). For example,
        // "a" and "b" give 97·31+98 = 3105, while swapping them gives 98·31+97 = 3135, so the
        // order of the fields affects the result.
        var result = 0
        result = result * 31 + filePath.hashCode()
        result = result * 31 + targetDirectory.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints one indented line per field between "RadMoveFileInfo (" and a closing
        // parenthesis.
        printer.println("RadMoveFileInfo (")
        printer.indent {
            print("filePath = "); filePath.print(printer); println()
            print("targetDirectory = "); targetDirectory.print(printer); println()
        }
        printer.print(")")
    }
}
