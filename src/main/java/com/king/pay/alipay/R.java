package com.king.pay.alipay;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name = 2131820606;

    private string() {}
  }
}
