package com.lorvadex.module_common.net;

import java.util.Map;

/**
 * 每次请求时提供请求头
 */
public interface BuildHeadersListener {
    Map<String, String> buildHeaders();
}
