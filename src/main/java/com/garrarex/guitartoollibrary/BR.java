package com.garrarex.guitartoollibrary;

public class BR {
  public static final int _all = 0;

  public static final int beat = 1;
}
