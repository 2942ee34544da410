// Stand-in for the IDE platform's IconManager: icons are CachedImageIcons whose loader reads PNG/GIF files as
// images; SVG files (which need a renderer that is not here) load as blank images of the size that the SVG names,
// and missing files as blank 16x16 icons.
package com.intellij.ui;

import com.intellij.ui.icons.CachedImageIcon;
import com.intellij.ui.icons.EmptyImageDataLoaderDescriptor;
import com.intellij.ui.icons.IconTransform;
import com.intellij.ui.icons.ImageDataLoader;
import com.intellij.ui.icons.ImageDataLoaderDescriptor;
import com.intellij.ui.icons.LoadIconParameters;
import com.intellij.ui.scale.ScaleContext;
import kotlin.Pair;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IconManager {
  private static final IconManager INSTANCE = new IconManager();
  private static final Pattern WIDTH = Pattern.compile("\\bwidth=\"(\\d+)");
  private static final Pattern HEIGHT = Pattern.compile("\\bheight=\"(\\d+)");

  public static IconManager getInstance() { return INSTANCE; }

  /**
   * Ignores cacheKey and flags, which the platform uses for its icon cache.
   */
  public Icon loadRasterizedIcon(String path, ClassLoader classLoader, int cacheKey, int flags) {
    return getIcon(path, classLoader);
  }

  public Icon getIcon(String path, Class<?> aClass) {
    return new CachedImageIcon(new FileLoader(path, aClass.getResource(path), aClass.getClassLoader()), null, null);
  }

  public Icon getIcon(String path, ClassLoader classLoader) {
    return new CachedImageIcon(new FileLoader(path, classLoader.getResource(path.startsWith("/") ? path.substring(1) : path), classLoader), null, null);
  }

  /** The icon of an image file (an SVG file: a blank image of its size); it names no class loader. */
  public Icon loadIcon(URL url) { return new CachedImageIcon(new FileLoader(url.getPath(), url, null), null, null); }

  /** Loads an icon's file, found by a class loader (none for a plain URL); a missing file loads no image. */
  private record FileLoader(String path, URL url, ClassLoader classLoader) implements ImageDataLoader {
    @Override
    public Image loadImage(LoadIconParameters parameters, ScaleContext scaleContext) {
      if (url == null) return null;
      try (InputStream in = url.openStream()) {
        // SVG is not rendered here, unlike the platform: the image is blank, sized by the width
        // and height found in the first 4096 bytes, each 16 when absent.
        if (!url.getPath().endsWith(".svg")) return ImageIO.read(in);
        String svg = new String(in.readNBytes(4096), StandardCharsets.UTF_8);
        return new BufferedImage(find(WIDTH, svg), find(HEIGHT, svg), BufferedImage.TYPE_INT_ARGB);
      }
      catch (IOException e) {
        return null;
      }
    }

    @Override
    public URL getUrl() { return url; }

    @Override
    public String getPath() { return path; }

    @Override
    public Pair<String, ClassLoader> getCoords() { return classLoader == null ? null : new Pair<>(path, classLoader); }

    @Override
    public int getFlags() { return 0; }

    @Override
    public ImageDataLoader patch(IconTransform transform) { return null; }

    @Override
    public boolean isMyClassLoader(ClassLoader loader) { return loader == classLoader; }

    @Override
    public ImageDataLoaderDescriptor serializeToByteArray() { return EmptyImageDataLoaderDescriptor.INSTANCE; }
  }

  private static int find(Pattern pattern, String svg) {
    Matcher m = pattern.matcher(svg);
    return m.find() ? Integer.parseInt(m.group(1)) : 16;
  }

  /** A transparent icon of a given size. */
  public static final class BlankIcon implements Icon {
    private final int width;
    private final int height;

    public BlankIcon(int width, int height) {
      this.width = width;
      this.height = height;
    }

    @Override
    public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y) {}

    @Override
    public int getIconWidth() { return width; }

    @Override
    public int getIconHeight() { return height; }
  }

  /** The plugin and module that a class loader belongs to; every icon here is the platform's. */
  public kotlin.Pair<String, String> getPluginAndModuleId(ClassLoader classLoader) {
    return new kotlin.Pair<>("com.intellij", null);
  }

  /** The class loader of a plugin's module: this program's own, which holds every loaded plugin. */
  public ClassLoader getClassLoader(String pluginId, String moduleId) {
    return IconManager.class.getClassLoader();
  }
}
