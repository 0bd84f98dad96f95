/*
 * States a load can report: in progress, succeeded or failed.
 */
package com.ll.l_lib.myenum

enum class LoadState  {
    Loading, Success, Fail
}
