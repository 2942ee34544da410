/*
 * Lists three visibility states for a control: Visible, Collapsed and Hidden. The companion
 * marshaller passes every read and write to the framework's generic enum marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ControlVisibility {
  Visible, 
  Collapsed, 
  Hidden;
  companion object : IMarshaller<ControlVisibility> {
    /**
     * Created once, and both read and write below call it.
     */
    val marshaller: UniversalMarshaller<ControlVisibility> = FrameworkMarshallers.enum<ControlVisibility>()
    override val _type: KClass<ControlVisibility> = ControlVisibility::class
    /**
     * A fixed type id for this enum, which both sides must agree on.
     */
    override val id: RdId get() = RdId(-6261765626634544004L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ControlVisibility = marshaller.read(ctx, buffer)
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ControlVisibility) = marshaller.write(ctx, buffer, value)
  }
}
