/*
 * Lists the common UI behaviours as enum constants and makes the enum itself a marshaller for the
 * rd protocol. Reading and writing are both handed to one framework enum marshaller held in the
 * companion, so the companion object can be passed wherever a serializer for this type is
 * expected.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BeCommonBehavior {
  TABLE_ADD, TABLE_DELETE,
  TABLE_MOVE_UP, TABLE_MOVE_DOWN, TABLE_EDIT, TABLE_DUPLICATE,
  TREE_EXPAND_ALL, TREE_COLLAPSE_ALL,
  SHOW_IN_TOOLWINDOW,
  DIALOG_ACCEPT_BUTTON, DIALOG_CANCEL_BUTTON, DIALOG_HELP,
  OPEN_FILE_DIALOG, RESET_VALUE, SEARCH_BUTTON,

  WARNING, ERROR,

  FILTER, SEARCH, DOWN, UP, LEFT, RIGHT,
  INFO, CLOSE, GEAR,

  NONE, QUESTION

  ;

  companion object : IMarshaller<BeCommonBehavior> {
    override val _type: KClass<BeCommonBehavior> = BeCommonBehavior::class
    /**
     * Fixed type id: a new RdId is built on every access, but always from the same constant.
     */
    override val id: RdId get() = RdId(-6466442395984622925)

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCommonBehavior = marshaller.read(ctx, buffer) as BeCommonBehavior
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCommonBehavior) = marshaller.write(ctx, buffer, value)

    val marshaller: UniversalMarshaller<BeCommonBehavior> = FrameworkMarshallers.enum<BeCommonBehavior>()
  }
}
