/*
 * Defines the common base for completion entries synchronized over rd. The left icon and left text
 * are fixed at construction, while the right icon and right text live in reactive properties that
 * can change after binding. Its companion decodes entries whose concrete type id the reader does
 * not recognise: it reads the shared fields and keeps the remaining bytes, so that a
 * BeCompletionElement_Unknown can carry them.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty

abstract class BeCompletionElement (
  val leftIcon: IconModel?,
  val leftText: BeAbstractText,
  protected val _rightIcon: RdProperty<IconModel?>,
  protected val _rightText: RdOptionalProperty<BeRichText>
) : RdBindableBase() {
  //fields
  val rightIcon: IProperty<IconModel?> get() = _rightIcon
  val rightText: IOptProperty<BeRichText> get() = _rightText
  //initializer
  init {
    _rightIcon.optimizeNested = true
  }

  /**
   * Registering these children by name means that binding this element also binds the left text
   * and both right-side properties.
   */
  init {
    bindableChildren.add("leftText" to leftText)
    bindableChildren.add("rightIcon" to _rightIcon)
    bindableChildren.add("rightText" to _rightText)
  }
  //companion

  companion object : IAbstractDeclaration<BeCompletionElement> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeCompletionElement  {
      val objectStartPosition = buffer.position
      val _id = RdId.read(buffer)
      val leftIcon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
      val leftText = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText
      val rightIcon = RdProperty.read(ctx, buffer, BeCompletionElement.iconModelNullableSerializer)
      val rightText = RdOptionalProperty.read(ctx, buffer, BeRichText)

      val objectEndPosition = buffer.position
      // The remainder is whatever the declared size leaves after the known fields, counted from
      // before the id. For example, a start of 100, a size of 40 and fields ending at 125 give 15
      // raw bytes.
      val unknownBytes = ByteArray(objectStartPosition + size - objectEndPosition)
      buffer.readByteArrayRaw(unknownBytes)
      return BeCompletionElement_Unknown(leftIcon, leftText, rightIcon, rightText, unknownId, unknownBytes).withId(_id)
    }


    private val iconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
  }

}
