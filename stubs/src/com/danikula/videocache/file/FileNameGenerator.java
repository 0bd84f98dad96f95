/* Replacement for AndroidVideoCache (com.danikula.videocache, not served): the called members only. */
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
