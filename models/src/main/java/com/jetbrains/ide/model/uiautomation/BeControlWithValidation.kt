/*
 * Abstract base for controls that carry validation state: a result, a style, a handled-by-parent
 * flag and a revalidate signal, on top of the eight BeControl fields. Subclasses keep the
 * protected Rd members writable, while the public getters expose them only through their reactive
 * interfaces. The companion turns an instance of an unrecognised concrete type into a
 * BeControlWithValidation_Unknown. init registers the four validation members as named bindable
 * children.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal

abstract class BeControlWithValidation (
  protected val _validationResult: RdOptionalProperty<ValidationResult>,
  protected val _validationStyle: RdOptionalProperty<ValidationStyle>,
  protected val _handledByParent: RdProperty<Boolean>,
  protected val _revalidate: RdSignal<ValidationTrigger>,
  `_enabled`: RdProperty<Boolean>,
  `_controlId`: RdProperty<String>,
  `_uniqueId`: RdOptionalProperty<Int>,
  `_dataId`: RdOptionalProperty<Int>,
  `_focusable`: RdOptionalProperty<Boolean>,
  `_tooltip`: RdProperty<String?>,
  `_focus`: RdSignal<Unit>,
  `_visible`: RdOptionalProperty<ControlVisibility>
) : BeControl (
  `_enabled`,
  `_controlId`,
  `_uniqueId`,
  `_dataId`,
  `_focusable`,
  `_tooltip`,
  `_focus`,
  `_visible`
) {
  /**
   * Each getter returns the backing Rd member typed as its interface, so callers see the same
   * object without the Rd-specific API.
   */
  val validationResult : IOptProperty<ValidationResult> get() = _validationResult
  val validationStyle : IOptProperty<ValidationStyle> get() = _validationStyle
  val handledByParent : IProperty<Boolean> get() = _handledByParent
  val revalidate : ISignal<ValidationTrigger> get() = _revalidate
  
  
  
  companion object : IAbstractDeclaration<BeControlWithValidation> {
    /**
     * size is the declared byte length of the whole object from the current position. The four
     * validation members are read first, then the eight BeControl fields, and a writer must use
     * the same order.
     */
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControlWithValidation {
      // The start position is recorded before the id so the leftover length can be measured. For
      // example, if the object starts at 100 with size 60 and the known fields end at 148, then
      // 100 + 60 - 148 = 12 raw bytes are kept.
      val objectStartPosition = buffer.position
      val _id = RdId.read(buffer)
      return BeControlWithValidation_Unknown(
        RdOptionalProperty.read(ctx, buffer, ValidationResult), 
        RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller), 
        RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool), 
        RdSignal.read(ctx, buffer, ValidationTrigger.marshaller), 
        RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool), 
        RdProperty.read(ctx, buffer, stringSerializer), 
        RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int), 
        RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int), 
        RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool), 
        RdProperty.read(ctx, buffer, stringNullableSerializer), 
        RdSignal.read(ctx, buffer, FrameworkMarshallers.Void), 
        RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller), unknownId,
        // the rest of the object, up to its declared size, is kept as raw bytes
        ByteArray(objectStartPosition + size - buffer.position).also { buffer.readByteArrayRaw(it) })
        .withId(_id)
    }
    
    private val stringSerializer = FrameworkMarshallers.String
    private val stringNullableSerializer = FrameworkMarshallers.String.nullable()
  }
  init {
    // Only validationStyle and handledByParent get optimizeNested; validationResult and revalidate
    // keep their default.
    _validationStyle.optimizeNested = true
    _handledByParent.optimizeNested = true
    
    // Adds each of the four validation members to bindableChildren under a fixed name, in
    // declaration order.
    bindableChildren.add("validationResult" to _validationResult)
    bindableChildren.add("validationStyle" to _validationStyle)
    bindableChildren.add("handledByParent" to _handledByParent)
    bindableChildren.add("revalidate" to _revalidate)
  }
}
