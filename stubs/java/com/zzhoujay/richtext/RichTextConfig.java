// Stand-in for RichText (not served here): only the members this app calls.
package com.zzhoujay.richtext;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/** Holds the builder that {@link RichText#fromHtml} returns. */
public final class RichTextConfig {

    private RichTextConfig() {
    }

    public static final class RichTextConfigBuild {
        private final String source;
        private boolean clickable;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** The owner whose {@link RichText#clear} ends this text's work. */
        public RichTextConfigBuild bind(Object tag) {
            return this;
        }

        /** Picture sizing; pictures are not fetched here. */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            return this;
        }

        /** Whether the links in the text open when tapped. */
        public RichTextConfigBuild clickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        /** Picture sizing; pictures are not fetched here. */
        public RichTextConfigBuild resetSize(boolean resetSize) {
            return this;
        }

        /** Picture sizing; pictures are not fetched here. */
        public RichTextConfigBuild size(int width, int height) {
            return this;
        }

        public void into(TextView textView) {
            textView.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY));
            if (clickable) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
