/*
 * Abstract base for text-attributes keys that hold a single externalName. Subclasses supply their
 * own marshallers, while the companion handles payloads whose type id is not recognized by keeping
 * the name and the leftover bytes.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "unused", "LocalVariableName", "CanBeVal", "PropertyName", "EnumEntryName", "ClassName", "ObjectPropertyName", "UnnecessaryVariable", "SpellCheckingInspection")
abstract class TextAttributesKeyModel (
    val externalName: String

) : IPrintable {
    
    companion object : IAbstractDeclaration<TextAttributesKeyModel> {
        /**
         * Reads the known string, then copies the rest of the size-byte payload. For example, with
         * a start at 100, a size of 20 and a string that ends at 108, 12 raw bytes are kept.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): TextAttributesKeyModel  {
            val position = buffer.position
            val externalName = buffer.readString()
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return TextAttributesKeyModel_Unknown(externalName, unknownId, unknownBytes)
        }
    }
    override fun print(printer: PrettyPrinter)  {
        super.print(printer)
    }
}
