/*
 * Declares the shared fields of an issue details record as an abstract base. Its companion
 * rebuilds a record tagged with an unrecognised type id as IssueDetailsData_Unknown, keeping the
 * bytes past the shared fields so they can be written back unchanged.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.util.string.IPrintable

abstract class IssueDetailsData (
    val issueType: String,
    val issueTypeDescription: String,
    val info: String,
    val infoHighlightings: List<IssueInfoHiglighting>,
    val stacktrace: String
) : IPrintable {
    
    companion object : IAbstractDeclaration<IssueDetailsData> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): IssueDetailsData  {
            val objectStartPosition = buffer.position
            val issueType = buffer.readString()
            val issueTypeDescription = buffer.readString()
            val info = buffer.readString()
            val infoHighlightings = buffer.readList { IssueInfoHiglighting.read(ctx, buffer) }
            val stacktrace = buffer.readString()
            // the rest of the object's bytes are kept as they are
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return IssueDetailsData_Unknown(issueType, issueTypeDescription, info, infoHighlightings, stacktrace, unknownId, unknownBytes)
        }
        
        
    }
}
