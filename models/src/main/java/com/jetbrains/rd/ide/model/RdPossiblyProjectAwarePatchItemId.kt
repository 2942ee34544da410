/*
 * Decodes an abstract patch-item id of an unrecognized concrete type: the nullable projectId is
 * read first, then the rest of the payload is kept raw in an Unknown instance so it can be written
 * back unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IInternRoot
import com.jetbrains.rd.framework.impl.readInternId

@Suppress("RemoveRedundantBackticks")
abstract class RdPossiblyProjectAwarePatchItemId(
    val projectId: RdProjectId?
) : RdPatchItemId() {
    
    companion object : com.jetbrains.rd.framework.IAbstractDeclaration<RdPossiblyProjectAwarePatchItemId> {
        override fun readUnknownInstance(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, unknownId: com.jetbrains.rd.framework.RdId, size: kotlin.Int): RdPossiblyProjectAwarePatchItemId  {
            val position = buffer.position
            // A false flag means null; with the "Protocol" intern root present, an intern id comes
            // before the value, and the value is read in full only when that id is invalid.
            val `projectId` = run {
                val nullable = buffer.readBoolean()
                if (!nullable) null
                else {
                    val id = (ctx.internRoots["Protocol"] as IInternRoot?)
                    if (id == null) (RdProjectId.read(ctx, buffer))
                    else {
                        val tmp = (buffer.readInternId())
                        if (tmp.isValid) (id.unIntern(tmp) as RdProjectId)
                        else (RdProjectId.read(ctx, buffer))
                    }
                }
            }
            // The raw tail length is the payload size minus the bytes already consumed, e.g. start
            // at 100, size 40, now at 109 gives 31 bytes.
            val bytes = ByteArray(size = (position + size - buffer.position))
            buffer.readByteArrayRaw(array = bytes)
            return RdPossiblyProjectAwarePatchItemId_Unknown(projectId = projectId, unknownId = unknownId, unknownBytes = bytes)
        } 
    } 
}
