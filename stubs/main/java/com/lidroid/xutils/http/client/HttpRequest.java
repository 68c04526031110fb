/*
 * Stand-in for xUtils 2's HttpRequest (no registry serves xUtils 2): only its HTTP method enum is used.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST, PUT, HEAD, MOVE, COPY, DELETE
    }
}
