/*
 * Declares the abstract base for access-requirement models; when a buffer holds a subtype id this
 * side cannot resolve, the companion wraps the next size bytes in an
 * AccessRequirementsModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.util.string.IPrintable

abstract class AccessRequirementsModel : IPrintable {
    companion object : IAbstractDeclaration<AccessRequirementsModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int) : AccessRequirementsModel  {
            // The length works out to exactly size.
            val unknownBytes = ByteArray(buffer.position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return AccessRequirementsModel_Unknown(unknownId, unknownBytes)
        }
    }

}
