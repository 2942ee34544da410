/*
 * Holds a file dialog's title, allowed extensions and file type as an immutable value. Its
 * companion marshaller writes the title, the extension array and the type's ordinal in that order.
 * read must consume them in the same order to rebuild the object. equals and hashCode are written
 * out so the array counts by its contents, and print renders an indented multi-line form.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class FileDialogOptions (
	val title : String,
	val supportedFileExtensions : Array<String>,
	val fileType : FileType
) : IPrintable {
	
	/**
	 * Serves as the IMarshaller for this type, so the class name itself can be passed wherever a
	 * marshaller is expected.
	 */
	companion object : IMarshaller<FileDialogOptions> {
		override val _type : KClass<FileDialogOptions> = FileDialogOptions::class
		override val id get() = RdId(9175325944317881415L)
		
		@Suppress("UNUSED_VARIABLE")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileDialogOptions  {
			val title = buffer.readString()
			val supportedFileExtensions = buffer.readArray { buffer.readString() }
			// Reads back the ordinal that write stores with writeInt, so reordering FileType's
			// constants changes which constant existing data decodes to.
			val fileType = buffer.readEnum<FileType>()
			return FileDialogOptions(title, supportedFileExtensions, fileType)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileDialogOptions)  {
			buffer.writeString(value.title)
			buffer.writeArray(value.supportedFileExtensions) { buffer.writeString(it) }
			buffer.writeInt(value.fileType.ordinal)
		}
		
		
	}
	
	// Arrays are compared and hashed by content
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other.javaClass != this.javaClass) return false
		
		other as FileDialogOptions
		
		if (title != other.title) return false
		// Two separate arrays holding the same strings, such as two distinct arrayOf("txt")
		// instances, compare equal here.
		if (!(supportedFileExtensions contentDeepEquals other.supportedFileExtensions)) return false
		if (fileType != other.fileType) return false
		
		return true
	}
	
	override fun hashCode(): Int  {
		var __r = 0
		__r = __r*31 + title.hashCode()
		// Uses the array's content hash, which keeps hashCode consistent with the content-based
		// equals above.
		__r = __r*31 + supportedFileExtensions.contentDeepHashCode()
		__r = __r*31 + fileType.hashCode()
		return __r
	}
	
	override fun print(printer: PrettyPrinter)  {
		printer.println("FileDialogOptions (")
		printer.indent {
			print("title = "); title.print(printer); println()
			print("supportedFileExtensions = "); supportedFileExtensions.print(printer); println()
			print("fileType = "); fileType.print(printer); println()
		}
		printer.print(")")
	}
}
