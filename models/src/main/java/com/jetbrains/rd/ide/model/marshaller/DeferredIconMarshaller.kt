/*
 * Serializes deferred icon models as a long id followed by an optional polymorphic base icon, and
 * lets listeners see every model instance that deserialization produces. Consumers sit in a
 * copy-on-write list, so adding or removing one while a read is notifying does not disturb that
 * pass.
 */
package com.jetbrains.rd.ide.model.marshaller

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.DeferredIconModel
import com.jetbrains.rd.ide.model.IconModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

object DeferredIconMarshaller : IMarshaller<DeferredIconModel> {
  override val _type: KClass<DeferredIconModel> = DeferredIconModel::class

  private val modelInstanceConsumers = CopyOnWriteArrayList<(icon: DeferredIconModel) -> Unit>()

  fun addModelInstanceConsumer(consumer: (icon: DeferredIconModel) -> Unit) {
    modelInstanceConsumers.add(consumer)
  }

  fun removeModelInstanceConsumer(consumer: (icon: DeferredIconModel) -> Unit) {
    modelInstanceConsumers.remove(consumer)
  }

  override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DeferredIconModel {
    val id = buffer.readLong()
    val baseIcon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
    // Each consumer is called synchronously, in registration order, with the new model before read
    // returns it.
    return DeferredIconModel(id, baseIcon).also { model -> modelInstanceConsumers.forEach { it(model) } }
  }

  override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DeferredIconModel) {
    buffer.writeLong(value.id)

    // The write order must match read: the id first, then the nullable icon.
    buffer.writeNullable(value.baseIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
  }
}
