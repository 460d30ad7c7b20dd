/*
 * Holds one process-wide loader with a three-thread daemon pool, an LRU memory cache keyed by url,
 * and a map from each ImageView to its latest ticket. PhenixCreator drives a load: it checks the
 * cache, binds the view, submits the work here and gets the result back on the main thread through
 * post(). read fetches raw bytes by url scheme, decode sizes and decodes them, and every failure
 * travels as LoadException with a code.
 */
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import com.taobao.phenix.common.Logger;
import com.taobao.phenix.decode.BitmapDecodeHelper;
import com.taobao.phenix.decode.ImageFormatChecker;
import com.taobao.phenix.entity.EncodedImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Image loading facade: {@code Phenix.instance().with(ctx).load(url)} gives a {@link PhenixCreator}.
 * A load reads a file path, a file/content/resource URI or an http(s) URL on a background thread,
 * decodes it, keeps it in a memory cache and hands it to the view on the main thread.
 */
public class Phenix {
    private static final String TAG = "Phenix";
    /**
     * Created lazily by instance() under the class lock.
     */
    private static Phenix sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor;
    private final LruCache<String, BitmapDrawable> memCache;
    /** the ticket of the load that currently targets each view (main thread only) */
    private final Map<ImageView, PhenixTicket> viewTickets = new WeakHashMap<>();
    /**
     * Each decode takes the next value as the log id of its EncodedImage.
     */
    private final AtomicInteger logIds = new AtomicInteger();
    /**
     * Set by the first with() call that has a non-null context; later calls keep that first
     * context.
     */
    private Context context;
    private int connectTimeout = 15000;
    private int readTimeout = 20000;

    public static synchronized Phenix instance() {
        if (sInstance == null) {
            sInstance = new Phenix();
        }
        return sInstance;
    }

    private Phenix() {
        final AtomicInteger count = new AtomicInteger();
        // Up to three loads read and decode at once; the daemon threads, named phenix-1, phenix-2
        // and so on, do not keep the process alive.
        executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "phenix-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        // The cache budget is in kilobytes: an eighth of the heap limit, capped at 32768. A 256 MB
        // heap gives 262144 / 8 = 32768 KB; a 128 MB heap gives 16384.
        int maxKb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, 32 * 1024);
        memCache = new LruCache<String, BitmapDrawable>(maxKb) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                Bitmap b = value.getBitmap();
                // Each entry weighs its bitmap's size in KB, at least 1, so tiny or bitmap-less
                // drawables still count toward the limit.
                return b == null ? 1 : Math.max(1, b.getByteCount() / 1024);
            }
        };
    }

    public synchronized Phenix with(Context ctx) {
        if (ctx != null && context == null) {
            // The application context is kept in preference to the one given, so the singleton
            // does not hold on to an activity.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        return this;
    }

    public synchronized Context applicationContext() {
        return context;
    }

    /**
     * Read by read() on the pool threads for each later http load; the value is in milliseconds
     * and goes straight to HttpURLConnection.
     */
    public Phenix connectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    public Phenix readTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(this, url);
    }

    /** The drawable already decoded for this url, or null when it is not in the memory cache. */
    public BitmapDrawable fetchMemCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return memCache.get(url);
    }

    public void clearMemory() {
        memCache.evictAll();
    }

    void cancelOld(ImageView view) {
        // Removes and cancels the view's previous ticket, so a late result from that load fails
        // isCurrent and is not applied.
        PhenixTicket old = viewTickets.remove(view);
        if (old != null) {
            old.cancel();
        }
    }

    void bind(ImageView view, PhenixTicket ticket) {
        viewTickets.put(view, ticket);
    }

    boolean isCurrent(ImageView view, PhenixTicket ticket) {
        // A load with no view, as from fetch(), always counts as current; a view load counts only
        // while it is still that view's latest ticket.
        return view == null || viewTickets.get(view) == ticket;
    }

    void unbind(ImageView view, PhenixTicket ticket) {
        // The entry is cleared only if it still belongs to this ticket, so a newer load's binding
        // stays in place.
        if (view != null && viewTickets.get(view) == ticket) {
            viewTickets.remove(view);
        }
    }

    void submit(Runnable r) {
        executor.execute(r);
    }

    void post(Runnable r) {
        // On the main thread the runnable runs at once; from any other thread it is queued on the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    void putCache(String url, BitmapDrawable drawable) {
        memCache.put(url, drawable);
    }

    /** Reads and decodes the source of url; the bitmap is sampled down towards maxW x maxH. */
    Bitmap decode(Context ctx, String url, int maxW, int maxH) throws LoadException {
        byte[] data = read(ctx, url);
        // Bytes whose header matches no known format are rejected before any decoding.
        if (ImageFormatChecker.getType(data) == ImageFormatChecker.ImageType.UNKNOWN) {
            throw new LoadException(-1, "not an image: " + url);
        }
        EncodedImage encoded = new EncodedImage(data, 0, data.length, logIds.incrementAndGet());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight with the image's size.
        BitmapDecodeHelper.decode(encoded, opts);
        // Zero or negative limits fall back to the screen size, or to 1080 x 1920 when there is no
        // context.
        if (maxW <= 0 || maxH <= 0) {
            DisplayMetrics dm = ctx != null ? ctx.getResources().getDisplayMetrics() : null;
            maxW = dm != null ? dm.widthPixels : 1080;
            maxH = dm != null ? dm.heightPixels : 1920;
        }
        int sample = 1;
        // The sample size doubles while one more halving still covers both limits. For a 4000 x
        // 4000 image with 1000 x 1000 limits: 2000 passes, then 1000 passes, then 500 fails, so
        // the sample is 4 and the bitmap is 1000 x 1000.
        while (opts.outWidth / (sample * 2) >= maxW && opts.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        // New options, so inJustDecodeBounds from the first pass does not carry into the real
        // decode.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapDecodeHelper.decode(encoded, opts);
        if (bitmap == null) {
            throw new LoadException(-1, "decode failed: " + url);
        }
        return bitmap;
    }

    private byte[] read(Context ctx, String url) throws LoadException {
        String u = url.startsWith("//") ? "http:" + url : url;
        InputStream in = null;
        HttpURLConnection conn = null;
        try {
            if (u.startsWith("http://") || u.startsWith("https://")) {
                conn = (HttpURLConnection) new URL(u).openConnection();
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                conn.setInstanceFollowRedirects(true);
                int code = conn.getResponseCode();
                // LoadException is neither an IOException nor a RuntimeException, so it bypasses
                // the catch below and keeps the http status as its code, such as 404.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new LoadException(code, "http " + code + ": " + u);
                }
                in = conn.getInputStream();
            } else if (u.startsWith("content://") || u.startsWith("android.resource://")) {
                if (ctx == null) {
                    throw new LoadException(-1, "no context for " + u);
                }
                in = ctx.getContentResolver().openInputStream(Uri.parse(u));
            } else if (u.startsWith("file://")) {
                in = new FileInputStream(new File(Uri.parse(u).getPath()));
            } else if (u.startsWith("/")) {
                in = new FileInputStream(new File(u));
            } else {
                throw new LoadException(-1, "unsupported url: " + u);
            }
            // openInputStream can return null, which is turned into a failure here rather than a
            // NullPointerException later.
            if (in == null) {
                throw new LoadException(-1, "no stream for " + u);
            }
            // The whole source is buffered into one array before decoding.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            Logger.w(TAG, "read %s failed: %s", u, e);
            // Network, file and parsing errors all become code -1, with the exception text as the
            // message; the finally block still closes the stream and disconnects.
            throw new LoadException(-1, String.valueOf(e));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Carries the http status for a non-200 response and -1 for every other failure; PhenixCreator
     * hands both code and message to FailPhenixEvent.
     */
    static class LoadException extends Exception {
        final int code;

        LoadException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
