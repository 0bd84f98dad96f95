// Stand-in for AndroidAutoSize's CustomAdapt interface (not served): screens declare the size they are designed for.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
