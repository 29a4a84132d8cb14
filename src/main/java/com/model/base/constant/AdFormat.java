package com.model.base.constant;

/**
 * Ad formats an ad network can serve; API_VIDEO is the API video network's rewarded video.
 */
public enum AdFormat {
    API_VIDEO
}
