/*
 * Lists the three ways a notification can close and serializes them through the framework's
 * generic enum marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BeNotificationClose {
    NONE,

    CLOSE,

    FADE;

    /**
     * read and write only forward to marshaller, so the companion can serve as the enum's
     * IMarshaller with its own fixed id.
     */
    companion object : IMarshaller<BeNotificationClose> {
        override val _type: KClass<BeNotificationClose> = BeNotificationClose::class
        override val id: RdId get() = RdId(-508213428569845065L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeNotificationClose = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeNotificationClose) = marshaller.write(ctx, buffer, value)

        /**
         * Built from the enum class itself; BeNotification writes its closeAction with writeEnum
         * directly, not through this object.
         */
        val marshaller: UniversalMarshaller<BeNotificationClose> = FrameworkMarshallers.enum<BeNotificationClose>()
    }
}
