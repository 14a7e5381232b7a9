/*
 * Stand-in for the Facebook SDK (facebook-share), which is not served: what a finished share hands
 * back.
 */
package com.facebook.share;

public interface Sharer {

    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        /** Id of the post; null when the user shared without posting. */
        public String getPostId() {
            return postId;
        }
    }
}
