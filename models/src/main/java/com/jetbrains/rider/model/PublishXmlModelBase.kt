/*
 * Defines the common base of the publish settings models, which holds a name and an absolute path.
 * Its companion lets a reader rebuild an instance whose concrete subtype id it does not recognise.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
abstract class PublishXmlModelBase (
        val name: String,
        val absolutePath: String
) : IPrintable
{
    
    companion object : IAbstractDeclaration<PublishXmlModelBase> {
        /**
         * Reads the two base strings that each shown subtype writes first, then keeps the
         * remaining bytes of the object. For example, if the object starts at 100 with a size of
         * 40 and the strings end at 120, then 20 bytes are kept.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): PublishXmlModelBase  {
            val objectStartPosition = buffer.position
            val name = buffer.readString()
            val absolutePath = buffer.readString()
            // keep the remaining bytes of the unknown subtype as they are
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return PublishXmlModelBase_Unknown(name, absolutePath, unknownId, unknownBytes)
        }
        
        
    }
}
