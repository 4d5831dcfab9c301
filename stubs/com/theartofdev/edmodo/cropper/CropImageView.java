// Stand-in for the image cropper (com.theartofdev.edmodo.cropper), which no registry serves: the
// types of the crop view that callers use: the guidelines setting and the crop result (the
// original image and the cropped one, g()).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private CropImageView() {
    }

    public static class CropResult implements Parcelable {
        private final Uri originalUri;
        private final Uri uri;

        public CropResult(Uri originalUri, Uri uri) {
            this.originalUri = originalUri;
            this.uri = uri;
        }

        protected CropResult(Parcel in) {
            originalUri = in.readParcelable(Uri.class.getClassLoader());
            uri = in.readParcelable(Uri.class.getClassLoader());
        }

        /** The cropped image. */
        public Uri g() {
            return uri;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(originalUri, flags);
            dest.writeParcelable(uri, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CropResult> CREATOR = new Creator<CropResult>() {
            @Override
            public CropResult createFromParcel(Parcel in) {
                return new CropResult(in);
            }

            @Override
            public CropResult[] newArray(int size) {
                return new CropResult[size];
            }
        };
    }
}
