// Stand-in for the GIF library's native decoder handle (GifInfoHandle): the served library's class is
// package-private and its native code can't load on this JVM. It decodes all frames up front with the
// JDK's javax.imageio and keeps the playback position (frame, loop, loop count) per handle number.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import org.w3c.dom.NodeList;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

public class GifInfoHandle {
    /**
     * Handles are never taken out of this map because this stub has no recycle, unlike the
     * library's GifInfoHandle, whose recycle frees the native decoder.
     */
    private static final Map<Long, GifInfoHandle> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    /** Handle number, the key the static calls take. */
    public final long gifInfoPtr;
    private final int width;
    private final int height;
    /** Full-size ARGB pixels of each frame, composed over the previous ones. */
    private final int[][] frames;
    /** Frame delays in ms. */
    private final int[] delays;
    /** 0 loops forever; 1 without a NETSCAPE2.0 extension. */
    private int loopCount = 1;
    /** Frame last rendered, -1 before the first. */
    private int index = -1;
    /** Finished loops. */
    private int loop;

    /**
     * Decodes a GIF.
     *
     * @throws IOException if the data is not a GIF
     */
    public GifInfoHandle(InputStream in) throws IOException {
        // The whole stream is read into memory and every frame is decoded here, up front, whereas
        // the library's native decoder decodes frames as playback reaches them.
        byte[] data = in.readAllBytes();
        if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            // A non-GIF gives a plain IOException here, whereas the library's constructor throws
            // its GifIOException, an IOException subclass.
            throw new IOException("Not a GIF");
        }
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(data)));
        IIOMetadataNode screen = node(tree(reader.getStreamMetadata()), "LogicalScreenDescriptor");
        width = attr(screen, "logicalScreenWidth");
        height = attr(screen, "logicalScreenHeight");
        int count = reader.getNumImages(true);
        frames = new int[count][];
        delays = new int[count];
        int[] canvas = new int[width * height];
        for (int f = 0; f < count; f++) {
            IIOMetadataNode meta = tree(reader.getImageMetadata(f));
            BufferedImage image = reader.read(f);
            IIOMetadataNode descriptor = node(meta, "ImageDescriptor");
            int left = attr(descriptor, "imageLeftPosition");
            int top = attr(descriptor, "imageTopPosition");
            int w = image.getWidth();
            int h = image.getHeight();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            for (int y = 0; y < h && top + y < height; y++) {
                for (int x = 0; x < w && left + x < width; x++) {
                    // Transparent pixels let the previous frame show through.
                    if (pixels[y * w + x] >>> 24 != 0) {
                        canvas[(top + y) * width + left + x] = pixels[y * w + x];
                    }
                }
            }
            frames[f] = canvas.clone();
            IIOMetadataNode control = node(meta, "GraphicControlExtension");
            int delay = control == null ? 0 : attr(control, "delayTime") * 10;
            delays[f] = delay == 0 ? 100 : delay;
            // Only restoreToBackgroundColor clears the frame's area here. A restoreToPrevious
            // frame stays on the canvas, whereas the library's decoder puts back the earlier
            // pixels.
            if (control != null && "restoreToBackgroundColor".equals(control.getAttribute("disposalMethod"))) {
                for (int y = top; y < Math.min(top + h, height); y++) {
                    Arrays.fill(canvas, y * width + left, y * width + Math.min(left + w, width), 0);
                }
            }
            NodeList extensions = meta.getElementsByTagName("ApplicationExtension");
            for (int e = 0; e < extensions.getLength(); e++) {
                IIOMetadataNode extension = (IIOMetadataNode) extensions.item(e);
                if ("NETSCAPE".equals(extension.getAttribute("applicationID"))) {
                    byte[] bytes = (byte[]) extension.getUserObject();
                    loopCount = (bytes[1] & 0xff) | (bytes[2] & 0xff) << 8;
                }
            }
        }
        reader.dispose();
        gifInfoPtr = NEXT.getAndIncrement();
        HANDLES.put(gifInfoPtr, this);
    }

    private static IIOMetadataNode tree(IIOMetadata meta) {
        return (IIOMetadataNode) meta.getAsTree(meta.getNativeMetadataFormatName());
    }

    private static IIOMetadataNode node(IIOMetadataNode tree, String name) {
        NodeList nodes = tree.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : (IIOMetadataNode) nodes.item(0);
    }

    private static int attr(IIOMetadataNode node, String name) {
        return Integer.parseInt(node.getAttribute(name));
    }

    /** Width in pixels. */
    public int getWidth() {
        return width;
    }

    /** Height in pixels. */
    public int getHeight() {
        return height;
    }

    /** Frame count. */
    public int getNumberOfFrames() {
        return frames.length;
    }

    /**
     * Rewinds to before the first frame.
     *
     * @return true if the position changed
     */
    public static boolean reset(long handle) {
        GifInfoHandle gif = HANDLES.get(handle);
        if (gif.index <= 0 && gif.loop == 0) {
            return false;
        }
        gif.index = -1;
        gif.loop = 0;
        return true;
    }

    /**
     * Renders the next frame into the bitmap.
     *
     * @return its delay in ms, or -1 when all loops are done (nothing rendered)
     */
    public static long renderFrame(long handle, Bitmap bitmap) {
        GifInfoHandle gif = HANDLES.get(handle);
        if (gif.loopCount != 0 && gif.loop >= gif.loopCount) {
            return -1;
        }
        if (++gif.index == gif.frames.length) {
            gif.index = 0;
            gif.loop++;
        }
        // The last frame of the last loop finishes it at once, so the next call returns -1.
        if (gif.index == gif.frames.length - 1 && gif.loop + 1 == gif.loopCount) {
            gif.loop++;
        }
        gif.draw(bitmap);
        return gif.delays[gif.index];
    }

    private void draw(Bitmap bitmap) {
        bitmap.setPixels(frames[index], 0, width, 0, 0, width, height);
    }

    /** The position: {frame index, loop}. */
    public static long[] getSavedState(long handle) {
        GifInfoHandle gif = HANDLES.get(handle);
        return new long[] { gif.index, gif.loop };
    }

    /**
     * Goes back to a saved position, rendering its frame into the bitmap.
     *
     * @return the delay in ms before the next frame
     */
    public static int restoreSavedState(long handle, long[] state, Bitmap bitmap) {
        GifInfoHandle gif = HANDLES.get(handle);
        gif.index = (int) state[0];
        gif.loop = (int) state[1];
        if (gif.index < 0) {
            return 0;
        }
        gif.draw(bitmap);
        return gif.delays[gif.index];
    }

    public static void setLoopCount(long handle, char loopCount) {
        HANDLES.get(handle).loopCount = loopCount;
    }

    public static int getCurrentFrameIndex(long handle) {
        return HANDLES.get(handle).index;
    }

    public static int getCurrentLoop(long handle) {
        return HANDLES.get(handle).loop;
    }

    public static int getLoopCount(long handle) {
        return HANDLES.get(handle).loopCount;
    }
}
