// Stand-in for Picasso (obfuscated name c.h.a.u; a() = get, a(String) = load, a(Target) = cancelRequest,
// b(String) = quickMemoryCacheCheck, a(Action) = enqueueAndSubmit). Working replacement: loads the image of a
// file path or file:// uri, an http(s) URL, or a content:// / android.resource:// uri (through the
// ContentResolver) with BitmapFactory on a background thread, applies the request's transformations, keeps the
// result in a small memory cache and hands it to the ImageView or Target on the main thread.
// d_2 is LoadedFrom.
package c.h.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads run on a three-thread pool and are delivered on the main looper, where a per-target token
 * lets only the newest request for a target deliver its bitmap. Unlike Picasso, this stub keeps no
 * disk cache, so every miss in the memory cache reads the file, resource or URL again.
 */
public class u {
    private static volatile u instance;

    public enum d_2 {
        MEMORY,
        DISK,
        NETWORK
    }

    private final ExecutorService loader = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "picasso-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Holds at most 32 bitmaps and drops the least recently used one on overflow, because access
     * order is on. Picasso's LRU cache is sized in bytes from the available memory, not by a count
     * of entries.
     */
    private final Map<String, Bitmap> memoryCache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > 32;
        }
    };
    /** The request each target (ImageView or Target) waits for; a newer one or a cancel replaces it. */
    private final Map<Object, Object> pending = new WeakHashMap<>();

    public static u a() {
        if (instance == null) {
            synchronized (u.class) {
                if (instance == null) {
                    instance = new u();
                }
            }
        }
        return instance;
    }

    /** load(String). */
    public y a(String path) {
        if (path == null) {
            return new y(this, null);
        }
        if (path.trim().isEmpty()) {
            throw new IllegalArgumentException("Path must not be empty.");
        }
        return new y(this, Uri.parse(path));
    }

    /** cancelRequest(Target). */
    public void a(d0 target) {
        cancel(target);
    }

    /** quickMemoryCacheCheck. */
    public Bitmap b(String key) {
        synchronized (memoryCache) {
            return memoryCache.get(key);
        }
    }

    /** enqueueAndSubmit: loads for a Target. */
    public void a(final e0 action) {
        final Object token = new Object();
        synchronized (pending) {
            pending.put(action.target, token);
        }
        final Context context = applicationContext();
        loader.execute(() -> {
            Bitmap bitmap = null;
            Exception failure = null;
            try {
                bitmap = load(context, action.data);
            } catch (Exception e) {
                failure = e;
            }
            final Bitmap result = bitmap;
            final Exception error = failure;
            if (result != null && (action.memoryPolicy & q.NO_STORE) == 0) {
                remember(action.key, result);
            }
            main(() -> {
                if (!stillWanted(action.target, token)) {
                    return;
                }
                if (result != null) {
                    // Every bitmap is reported as NETWORK in this stub, even one read from a file,
                    // resource or content uri. Picasso reports MEMORY, DISK or NETWORK according
                    // to where the bitmap came from.
                    action.target.a(result, d_2.NETWORK);
                } else {
                    action.target.a(error, action.errorDrawable);
                }
            });
        });
    }

    /** cancelRequest(ImageView), also for the real-named Picasso. */
    public void cancel(Object target) {
        synchronized (pending) {
            pending.remove(target);
        }
    }

    void into(final ImageView view, final x data) {
        final String key = g0.a(data);
        Bitmap cached = b(key);
        cancel(view);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        final Object token = new Object();
        synchronized (pending) {
            pending.put(view, token);
        }
        final Context context = view.getContext().getApplicationContext() != null
                ? view.getContext().getApplicationContext() : view.getContext();
        loader.execute(() -> {
            Bitmap bitmap;
            try {
                bitmap = load(context, data);
            } catch (Exception e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            if (result != null) {
                // An ImageView load here always reads and fills the memory cache, with no
                // memory-policy check. Picasso skips the read under NO_CACHE and the store under
                // NO_STORE.
                remember(key, result);
            }
            main(() -> {
                if (result != null && stillWanted(view, token)) {
                    view.setImageBitmap(result);
                }
            });
        });
    }

    private boolean stillWanted(Object target, Object token) {
        synchronized (pending) {
            if (pending.get(target) != token) {
                return false;
            }
            pending.remove(target);
            return true;
        }
    }

    private void remember(String key, Bitmap bitmap) {
        synchronized (memoryCache) {
            memoryCache.put(key, bitmap);
        }
    }

    private static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Bitmap load(Context context, x data) throws IOException {
        Bitmap bitmap;
        if (data.uri == null) {
            if (context == null) {
                throw new IOException("No context to load resource " + data.resourceId);
            }
            bitmap = BitmapFactory.decodeResource(context.getResources(), data.resourceId);
        } else {
            try (InputStream in = open(context, data.uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        if (bitmap == null) {
            throw new IOException("Failed to decode " + (data.uri != null ? data.uri : data.resourceId));
        }
        for (f0 transformation : data.transformations) {
            bitmap = transformation.a(bitmap);
            if (bitmap == null) {
                throw new NullPointerException("Transformation " + transformation.a() + " returned null.");
            }
        }
        return bitmap;
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code >= 300) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            return connection.getInputStream();
        }
        if (context == null) {
            throw new IOException("No context to open " + uri);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    /** The running application (ActivityThread.currentApplication, as Robolectric serves it), or null. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
