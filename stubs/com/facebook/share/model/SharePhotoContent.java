/*
 * Stand-in for the Facebook SDK (facebook-share), which is not served: photos to share.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    @Override
    public String problem() {
        if (photos.isEmpty()) {
            return "no photo";
        }
        for (SharePhoto photo : photos) {
            if (photo == null || photo.getImageUrl() == null) {
                return "a photo has no image";
            }
        }
        return null;
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(new ArrayList<>(photos));
        }
    }
}
