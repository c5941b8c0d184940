package com.king.pay.apppay;

public final class R {
  private R() {}

  public static final class layout {
    public static final int wxpay_activity = 2131493441;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131820606;

    private string() {}
  }
}
