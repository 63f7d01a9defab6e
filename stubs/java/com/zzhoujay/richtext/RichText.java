// Stand-in for RichText (not served here): only the members this app calls.
package com.zzhoujay.richtext;

import android.content.Context;

/**
 * Shows HTML in a TextView through the platform's Html.fromHtml. Pictures in the HTML are not
 * fetched, so there is no picture cache to set up and nothing bound to a tag to release.
 */
public final class RichText {

    private RichText() {
    }

    /** Where the real library caches pictures; nothing is cached here. */
    public static void initCacheDir(Context context) {
    }

    /** Releases what was bound to {@code tag}; nothing is held here. */
    public static void clear(Object tag) {
    }

    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }
}
