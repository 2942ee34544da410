// Stand-in for the rd framework's ISerializers and Serializers: the registry of marshallers by id and
// by type, and the polymorphic wire form: the type id, the byte size of the value, then the value.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.base.ISerializersOwner
import kotlin.reflect.full.companionObjectInstance

interface ISerializers {
  fun <T : Any> register(serializer: IMarshaller<T>)
  fun registerSerializersOwnerOnce(serializersOwner: ISerializersOwner): Boolean
  fun get(id: RdId): IMarshaller<*>?
  fun <T> readPolymorphicNullable(ctx: SerializationCtx, stream: AbstractBuffer, abstractDeclaration: IAbstractDeclaration<T>? = null): T?
  fun <T> writePolymorphicNullable(ctx: SerializationCtx, stream: AbstractBuffer, value: T)

  fun <T> readPolymorphic(ctx: SerializationCtx, stream: AbstractBuffer, abstractDeclaration: IAbstractDeclaration<T>? = null): T =
    readPolymorphicNullable(ctx, stream, abstractDeclaration) ?: throw IllegalStateException("Non-null data expected")

  fun <T> writePolymorphic(ctx: SerializationCtx, stream: AbstractBuffer, value: T) = writePolymorphicNullable(ctx, stream, value)
}

class Serializers(private val marshallersProvider: MarshallersProvider? = null) : ISerializers {
  private val byId = HashMap<RdId, IMarshaller<*>>()
  private val byClass = HashMap<Class<*>, IMarshaller<*>>()
  private val owners = HashSet<ISerializersOwner>()


  override fun <T : Any> register(serializer: IMarshaller<T>) {
    synchronized(this) {
      val existing = byId[serializer.id]
      if (existing != null && existing !== serializer && existing._type != serializer._type)
        throw IllegalStateException("Can't register ${serializer._type.qualifiedName} with id ${serializer.id}: already registered ${existing._type.qualifiedName}")
      byId[serializer.id] = serializer
      if (serializer !is LazyCompanionMarshaller<*>) byClass[serializer._type.java] = serializer
    }
  }

  override fun registerSerializersOwnerOnce(serializersOwner: ISerializersOwner): Boolean = synchronized(this) { owners.add(serializersOwner) }

  override fun get(id: RdId): IMarshaller<*>? = synchronized(this) { byId[id] } ?: marshallersProvider?.getMarshaller(id)

  private fun marshallerFor(clazz: Class<*>): IMarshaller<*>? {
    synchronized(this) {
      byClass[clazz]?.let { return it }
      for (lazy in byId.values.filterIsInstance<LazyCompanionMarshaller<*>>()) {
        if (lazy.className == clazz.name) return lazy.also { byClass[clazz] = it }
      }
    }
    // a model type not registered yet is written by its companion, which is registered with it
    val companion = clazz.kotlin.companionObjectInstance as? IMarshaller<*> ?: return null
    register(companion)
    return companion
  }

  override fun <T> readPolymorphicNullable(ctx: SerializationCtx, stream: AbstractBuffer, abstractDeclaration: IAbstractDeclaration<T>?): T? {
    val id = RdId.read(stream)
    if (id.isNull) return null
    val size = stream.readInt()
    val start = stream.position
    val marshaller = get(id)
    @Suppress("UNCHECKED_CAST")
    val result = if (marshaller == null) {
      if (abstractDeclaration == null) throw IllegalStateException("Can't find reader by id: $id")
      abstractDeclaration.readUnknownInstance(ctx, stream, id, size)
    }
    else marshaller.read(ctx, stream) as T
    if (stream.position != start + size) throw IllegalStateException("Read ${stream.position - start} bytes of a value of $size bytes with id $id")
    return result
  }

  override fun <T> writePolymorphicNullable(ctx: SerializationCtx, stream: AbstractBuffer, value: T) {
    if (value == null) {
      RdId.Null.write(stream)
      return
    }
    @Suppress("UNCHECKED_CAST")
    val marshaller = marshallerFor(value.javaClass) as IMarshaller<Any>?
      ?: throw IllegalStateException("Can't find writer by class: ${value.javaClass.name}")
    val id = (value as? IUnknownInstance)?.unknownId ?: marshaller.id
    id.write(stream)
    val sizePosition = stream.position
    stream.writeInt(0)
    marshaller.write(ctx, stream, value)
    val end = stream.position
    stream.position = sizePosition
    stream.writeInt(end - sizePosition - 4)
    stream.position = end
  }
}
