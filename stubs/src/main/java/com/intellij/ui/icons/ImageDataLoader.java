// Stand-in for the IDE platform's ImageDataLoader: loads an icon's image (its file, coordinates and flags).
package com.intellij.ui.icons;

import com.intellij.ui.scale.ScaleContext;
import kotlin.Pair;

import java.awt.Image;
import java.net.URL;

public interface ImageDataLoader {
  Image loadImage(LoadIconParameters parameters, ScaleContext scaleContext);

  URL getUrl();

  /** The icon's path. */
  String getPath();

  /** The icon's path and the class loader that holds it, when known. */
  Pair<String, ClassLoader> getCoords();

  int getFlags();

  ImageDataLoader patch(IconTransform transform);

  boolean isMyClassLoader(ClassLoader classLoader);

  ImageDataLoaderDescriptor serializeToByteArray();
}
