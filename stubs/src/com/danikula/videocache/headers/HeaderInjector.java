/* Replacement for AndroidVideoCache (com.danikula.videocache, not served): the called members only. */
package com.danikula.videocache.headers;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
