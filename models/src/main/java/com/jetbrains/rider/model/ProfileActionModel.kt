/*
 * Abstract base for profile actions with a name, language and cleanup group. Its companion decodes
 * an unknown subtype by reading the shared fields, then keeping the remaining bytes in
 * `ProfileActionModel_Unknown`.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class ProfileActionModel (
        val actionName: String,
        val language: PsiLanguageTypeModel,
        val group: CleanupGroupModel
) : RdBindableBase() {
    //companion

    companion object : IAbstractDeclaration<ProfileActionModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ProfileActionModel  {
            val objStart = buffer.position
            val _id = RdId.read(buffer)
            val actionName = buffer.readString()
            val language = PsiLanguageTypeModel.read(ctx, buffer)
            val group = CleanupGroupModel.read(ctx, buffer)
            // The leftover length is the declared `size` minus what the id and known fields
            // consumed: with `size` 40 and 30 bytes already read, 10 bytes are kept.
            val unknownBytes = ByteArray(objStart + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The id read first is reattached through `withId`, as for known subtypes.
            return ProfileActionModel_Unknown(actionName, language, group, unknownId, unknownBytes).withId(_id)

        }


    }
}
