/*
 * Declares the five priorities a popup-menu item can have, from TOP to BOTTOM. The enum is also
 * its own protocol marshaller: the companion fixes the type and a constant id, and passes every
 * read and write to an enum marshaller built by the framework.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/**
 * An enum to indicate the priority of an item in a popup menu.
 */
enum class RdPopupMenuItemPriority {
  TOP,
  HIGH,
  NORMAL,
  LOW,
  BOTTOM;

  companion object: IMarshaller<RdPopupMenuItemPriority> {
    override val _type: KClass<RdPopupMenuItemPriority> = RdPopupMenuItemPriority::class
    override val id: RdId get() = RdId(-6631724419957478147)

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuItemPriority = RdPopupMenuItemPriority.marshaller.read(ctx, buffer) as RdPopupMenuItemPriority

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuItemPriority) = RdPopupMenuItemPriority.marshaller.write(ctx, buffer, value)

    /**
     * Both read and write delegate to this one instance, so the enum's wire form is whatever this
     * framework marshaller produces.
     */
    val marshaller = FrameworkMarshallers.enum<RdPopupMenuItemPriority>()
  }
}
