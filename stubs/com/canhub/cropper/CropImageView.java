// Stand-in for com.canhub.cropper (see CropImage): only the types the editor uses.
package com.canhub.cropper;

import android.net.Uri;

public class CropImageView {
    /**
     * Only ON exists here; the library also has OFF and ON_TOUCH.
     */
    public enum Guidelines { ON }

    public static class CropResult {
        private final Uri uriContent;
        private final Exception error;

        CropResult(Uri uriContent, Exception error) {
            this.uriContent = uriContent;
            this.error = error;
        }

        public Uri getUriContent() {
            return uriContent;
        }

        public Exception getError() {
            return error;
        }
    }
}
