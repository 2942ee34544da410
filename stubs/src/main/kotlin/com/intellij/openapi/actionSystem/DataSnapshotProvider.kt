// Stand-in for the IDE platform's DataSnapshotProvider: an object (not a component) that puts its data into a sink.
package com.intellij.openapi.actionSystem

fun interface DataSnapshotProvider {
  fun dataSnapshot(sink: DataSink)
}
