package com.facebook.share;

/**
 * Stand-in for Facebook's Sharer: what shares content. Its Result is what a successful share hands
 * to onSuccess.
 */
public interface Sharer {

    final class Result {

        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        /**
         * null when the answer carried no post id.
         */
        public String getPostId() {
            return postId;
        }
    }
}
