package com.ll.l_lib.ui

const val yhxy = "用户协议"
const val yszc = "隐私政策"
