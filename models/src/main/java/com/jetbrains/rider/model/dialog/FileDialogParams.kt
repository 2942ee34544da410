/*
 * Carries the settings for a file dialog: its window title, the allowed file types, a starting
 * directory and an optional file name, all as one immutable value that can be sent over rd. The
 * companion marshaller writes the four fields in a fixed order and reads them back in that same
 * order. The title and name are written as strings, file types through ChooseFileType's marshaller
 * and the directory through RdFileSystemPath's. equals, hashCode and print each cover the same
 * four fields, so comparison, hashing and logged output stay consistent.
 */
package com.jetbrains.rider.model.dialog

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class FileDialogParams (
    val windowTitle: String,
    val fileTypes: List<ChooseFileType>,
    val initialDir: RdFileSystemPath,
    val fileName: String?
) : IPrintable {

    companion object : IMarshaller<FileDialogParams> {
        override val _type: KClass<FileDialogParams> = FileDialogParams::class
        /**
         * The getter builds a new RdId from the same constant on every access, so the id never
         * varies for this type.
         */
        override val id: RdId get() = RdId(-3869415566812677443)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileDialogParams  {
            val windowTitle = buffer.readString()
            // Each element is decoded with ChooseFileType's own marshaller, and readList consumes
            // the element list that writeList produced on the writing side.
            val fileTypes = buffer.readList { ChooseFileType.read(ctx, buffer) }
            val initialDir = RdFileSystemPath.read(ctx, buffer)
            // Mirrors writeNullable in write, so a null file name comes back as null rather than
            // as some string value.
            val fileName = buffer.readNullable { buffer.readString() }
            return FileDialogParams(windowTitle, fileTypes, initialDir, fileName)
        }

        /**
         * The field order here must match read exactly; moving any write would make read decode
         * every later field from the wrong bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileDialogParams)  {
            buffer.writeString(value.windowTitle)
            buffer.writeList(value.fileTypes) { v -> ChooseFileType.write(ctx, buffer, v) }
            RdFileSystemPath.write(ctx, buffer, value.initialDir)
            buffer.writeNullable(value.fileName) { buffer.writeString(it) }
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, not just an instance of a compatible type.
        if (other == null || other::class != this::class) return false

        other as FileDialogParams

        if (windowTitle != other.windowTitle) return false
        // List equality compares elements pairwise in order, so the same file types in a different
        // order make the values unequal.
        if (fileTypes != other.fileTypes) return false
        if (initialDir != other.initialDir) return false
        if (fileName != other.fileName) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields with multiplier 31, giving ((h1*31 + h2)*31 + h3)*31 + h4 for the
        // title, types, directory and name hashes.
        var result = 0
        result = result*31 + windowTitle.hashCode()
        result = result*31 + fileTypes.hashCode()
        result = result*31 + initialDir.hashCode()
        // A null fileName contributes 0 instead of calling hashCode on it.
        result = result*31 + if (fileName != null) fileName.hashCode() else 0
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FileDialogParams (")
        // Each field goes on its own indented line, and the closing parenthesis is printed after
        // the indent block ends.
        printer.indent {
            print("windowTitle = "); windowTitle.print(printer); println()
            print("fileTypes = "); fileTypes.print(printer); println()
            print("initialDir = "); initialDir.print(printer); println()
            print("fileName = "); fileName.print(printer); println()
        }
        printer.print(")")
    }
}
