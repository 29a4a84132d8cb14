package com.model.base.bean;

/**
 * Header of a request posted through ads.ApiService.postRequest; the app sets no fields of it.
 */
public class RequestHeader {
}
