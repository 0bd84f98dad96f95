/*
 * Holds one constant base URL string for the net package.
 */
package com.lorlenor.xiuzcommonlibrary.net;

public class Uris {
    public static final String BASEURL = "http://media-host.example/";
}
