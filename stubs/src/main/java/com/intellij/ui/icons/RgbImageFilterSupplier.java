// Stand-in for the IDE platform's RgbImageFilterSupplier: the filter an icon's image is painted through.
package com.intellij.ui.icons;

import java.awt.image.RGBImageFilter;

@FunctionalInterface
public interface RgbImageFilterSupplier {
  RGBImageFilter getFilter();
}
