package com.pribeto.look.custom;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * A Glide URL cached under the URL without its query string, so media whose URL is signed again
 * with new query parameters is still found in the disk cache.
 */
public class GlideUrlCustomCacheKey extends GlideUrl {

    public GlideUrlCustomCacheKey(String url) {
        super(url);
    }

    @Override
    public String getCacheKey() {
        String url = toStringUrl();
        int queryStart = url.indexOf('?');
        return queryStart < 0 ? url : url.substring(0, queryStart);
    }
}
