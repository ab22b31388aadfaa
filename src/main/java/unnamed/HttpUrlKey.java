/*
 * Glide cache key for an image URL plus its request headers, built from either a URL or a string,
 * never both. equals and hashCode use the URL text and the headers, while the disk cache digest
 * uses only the URL text bytes, which are computed once and then kept. getUrl lazily
 * percent-encodes the text and parses it into a URL, reusing both results on later calls.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.util.Preconditions;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

/**
 * A cache key for a URL together with its request headers.
 */
public class HttpUrlKey implements Key {
    public final Headers headers;
    public final String stringUrl;
    public final URL url;
    public String safeStringUrl;
    public URL parsedUrl;
    /**
     * Marked volatile so a lazily built array is visible to other threads. Two threads may still
     * each build one, and both get equal bytes because the key text comes from final fields.
     */
    public volatile byte[] cacheKeyBytes;
    /**
     * Zero means not computed yet; a real hash of zero is simply recomputed on every call.
     */
    public int cachedHash;

    public HttpUrlKey(URL url) {
        this(url, Headers.DEFAULT);
    }

    public HttpUrlKey(String url) {
        this(url, Headers.DEFAULT);
    }

    public HttpUrlKey(URL url, Headers headers) {
        this.url = Preconditions.checkNotNull(url);
        this.stringUrl = null;
        this.headers = Preconditions.checkNotNull(headers);
    }

    public HttpUrlKey(String url, Headers headers) {
        this.url = null;
        this.stringUrl = Preconditions.checkNotEmpty(url);
        this.headers = Preconditions.checkNotNull(headers);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the URL text feeds the digest and the headers are left out, so keys that differ
        // only in headers share a disk entry.
        messageDigest.update(getCacheKeyBytes());
    }

    public String getCacheKey() {
        // stringUrl is null exactly when the key was built from a URL, so one of the two is always
        // set.
        return stringUrl != null ? stringUrl : Preconditions.checkNotNull(url).toString();
    }

    public final byte[] getCacheKeyBytes() {
        if (cacheKeyBytes == null) {
            cacheKeyBytes = getCacheKey().getBytes(Key.CHARSET);
        }
        return cacheKeyBytes;
    }

    public Map<String, String> getHeaders() {
        return headers.getHeaders();
    }

    public URL getUrl() throws MalformedURLException {
        return parseUrl();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof HttpUrlKey) {
            HttpUrlKey other = (HttpUrlKey) o;
            return getCacheKey().equals(other.getCacheKey()) && headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (cachedHash == 0) {
            // Combined as 31 * urlHash + headersHash, which matches the two fields compared in
            // equals.
            cachedHash = getCacheKey().hashCode();
            cachedHash = 31 * cachedHash + headers.hashCode();
        }
        return cachedHash;
    }

    @Override
    public String toString() {
        return getCacheKey();
    }

    public final String getSafeStringUrl() {
        if (TextUtils.isEmpty(safeStringUrl)) {
            String unsafeStringUrl = stringUrl;
            if (TextUtils.isEmpty(unsafeStringUrl)) {
                unsafeStringUrl = Preconditions.checkNotNull(url).toString();
            }
            // Uri.encode keeps the listed characters and percent-encodes the rest. A space becomes
            // %20, while '/', '?' and an existing '%' stay, so text that is already escaped is not
            // escaped twice.
            safeStringUrl = Uri.encode(unsafeStringUrl, "@#&=*+-_.,:!?()/~'%;$");
        }
        return safeStringUrl;
    }

    public final URL parseUrl() throws MalformedURLException {
        if (parsedUrl == null) {
            parsedUrl = new URL(getSafeStringUrl());
        }
        return parsedUrl;
    }
}
