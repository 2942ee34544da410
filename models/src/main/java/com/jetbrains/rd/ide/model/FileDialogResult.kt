/*
 * Carries the outcome of a file dialog: a path that may be null, plus the file type, with its own
 * marshaller. write stores the path through writeNullable and the type as its ordinal, and read
 * takes them back in the same order. equals, hashCode and print are spelled out by hand, and a
 * null path hashes as 0.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class FileDialogResult (
	val filePath : String?,
	val fileType : FileType
) : IPrintable {
	
	companion object : IMarshaller<FileDialogResult> {
		override val _type : KClass<FileDialogResult> = FileDialogResult::class
		override val id get() = RdId(-3869415566751676076L)
		
		@Suppress("UNUSED_VARIABLE")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileDialogResult  {
			// Pairs with writeNullable in write, so a null path survives the round trip instead of
			// being read as a string.
			val filePath = buffer.readNullable { buffer.readString() }
			val fileType = buffer.readEnum<FileType>()
			return FileDialogResult(filePath, fileType)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileDialogResult)  {
			buffer.writeNullable(value.filePath) { buffer.writeString(it) }
			// Stored as an ordinal Int that readEnum turns back into a constant, so both sides
			// need FileType's constants in the same order.
			buffer.writeInt(value.fileType.ordinal)
		}
		
		
	}
	
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other.javaClass != this.javaClass) return false
		
		other as FileDialogResult
		
		if (filePath != other.filePath) return false
		if (fileType != other.fileType) return false
		
		return true
	}
	
	override fun hashCode(): Int  {
		var __r = 0
		// For a null path this step gives 0*31 + 0 = 0, so the result reduces to
		// fileType.hashCode().
		__r = __r*31 + if (filePath != null) filePath.hashCode() else 0
		__r = __r*31 + fileType.hashCode()
		return __r
	}
	
	override fun print(printer: PrettyPrinter)  {
		printer.println("FileDialogResult (")
		printer.indent {
			print("filePath = "); filePath.print(printer); println()
			print("fileType = "); fileType.print(printer); println()
		}
		printer.print(")")
	}
}
