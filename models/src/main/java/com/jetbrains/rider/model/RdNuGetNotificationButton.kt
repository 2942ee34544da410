/*
 * Lists the four buttons a NuGet notification can show, and serializes them for the rd protocol.
 * Its companion's `read` and `write` pass straight to the framework enum marshaller held in
 * `marshaller`.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * The encoding follows constant order, so inserting or reordering constants changes which button
 * the other side decodes.
 */
enum class RdNuGetNotificationButton {
    Settings, 
    Log, 
    PackagesFolder, 
    Sources, 
    ;
    companion object : IMarshaller<RdNuGetNotificationButton> {
        override val _type: KClass<RdNuGetNotificationButton> = RdNuGetNotificationButton::class
        override val id: RdId get() = RdId(-8575511357518884089)
        
        /**
         * `read` and `write` only forward to `marshaller`, so the encoding is defined in that one
         * field.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetNotificationButton = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetNotificationButton)   = marshaller.write(ctx, buffer, value)
        
        // Serializes the enum by its ordinal
        val marshaller: UniversalMarshaller<RdNuGetNotificationButton> = FrameworkMarshallers.enum<RdNuGetNotificationButton>()
    }
}
