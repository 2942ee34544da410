// Stand-in for the IDE platform's ImageDataLoaderDescriptor: what a loader is written as to an icon cache.
package com.intellij.ui.icons

interface ImageDataLoaderDescriptor

object EmptyImageDataLoaderDescriptor : ImageDataLoaderDescriptor
