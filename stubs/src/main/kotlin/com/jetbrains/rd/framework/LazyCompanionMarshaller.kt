// Stand-in for the rd framework's LazyCompanionMarshaller: a marshaller known by id and class name,
// whose class (and its companion marshaller) is loaded only when a value of it is first met.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass
import kotlin.reflect.full.companionObjectInstance

class LazyCompanionMarshaller<T : Any>(
  override val id: RdId,
  private val classLoader: ClassLoader,
  val className: String
) : IMarshaller<T> {
  @Suppress("UNCHECKED_CAST")
  private val marshaller: IMarshaller<T> by lazy {
    Class.forName(className, true, classLoader).kotlin.companionObjectInstance as? IMarshaller<T>
      ?: throw IllegalStateException("$className has no companion marshaller")
  }

  override val _type: KClass<*> get() = marshaller._type

  override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): T = marshaller.read(ctx, buffer)

  override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: T) = marshaller.write(ctx, buffer, value)
}
