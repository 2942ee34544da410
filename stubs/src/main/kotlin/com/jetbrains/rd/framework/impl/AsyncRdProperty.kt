// Stand-in for the rd framework's AsyncRdProperty and IMutableAsyncProperty: a property that may be
// set from any thread.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.util.reactive.IProperty

interface IMutableAsyncProperty<T> : IProperty<T>

class AsyncRdProperty<T>(defaultValue: T, valueSerializer: ISerializer<T>) : RdProperty<T>(defaultValue, valueSerializer), IMutableAsyncProperty<T> {
  init {
    async = true
  }

  override fun deepClone(): AsyncRdProperty<T> = AsyncRdProperty(value, valueSerializer)
}
