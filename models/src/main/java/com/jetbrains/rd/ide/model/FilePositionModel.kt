/*
 * Describes a point in a file by path, line and column, and moves it across an Rd connection. The
 * companion marshaller writes the path string followed by two ints, and read takes them back in
 * that same order. Swapping any step in one method without the other would put the values into the
 * wrong fields. Although this is a data class, it overrides equals and hashCode with the same
 * three-field comparison, and print gives an indented dump for display.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * File position model.
 * @property filePath path to the file.
 * @property line line number.
 * @property column column number.
 * */
data class FilePositionModel (
    val filePath: String,
    val line: Int,
    val column: Int
) : IPrintable
{
    companion object : IMarshaller<FilePositionModel> {
        override val _type: KClass<FilePositionModel> = FilePositionModel::class
        override val id: RdId get() = RdId(347664475535953809L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilePositionModel {
            val filePath = buffer.readString()
            // The order mirrors write: the string first, then line, then column.
            val line = buffer.readInt()
            val column = buffer.readInt()
            return FilePositionModel(filePath, line, column)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilePositionModel)  {
            buffer.writeString(value.filePath)
            buffer.writeInt(value.line)
            buffer.writeInt(value.column)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check keeps any subclass instance from comparing equal.
        if (other == null || other::class != this::class) return false
        
        other as FilePositionModel
        
        if (filePath != other.filePath) return false
        if (line != other.line) return false
        if (column != other.column) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + filePath.hashCode()
        result = result * 31 + line.hashCode()
        result = result * 31 + column.hashCode()
        return result
    }
    
    // Each field prints on its own line inside the indented block. No toString override is
    // declared here, so the data class toString applies.
    override fun print(printer: PrettyPrinter)  {
        printer.println("FilePositionModel (")
        printer.indent {
            print("filePath = "); filePath.print(printer); println()
            print("line = "); line.print(printer); println()
            print("column = "); column.print(printer); println()
        }
        printer.print(")")
    }
}
