// Stand-in for the rd framework's IPropertyBase: what a property and an optional property share, a
// source of values with a source of their changes.
package com.jetbrains.rd.util.reactive

interface IPropertyBase<out T> : ISource<T> {
  val change: ISource<T>
}
