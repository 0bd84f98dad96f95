package com.torsavel.userlib.data.source.other;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept while the app runs, e.g. where the user was going before sign-in ("to_vip").
 */
public class UlGlobal {
    public static Map<String, Object> map = new HashMap<>();
}
