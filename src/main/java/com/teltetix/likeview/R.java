package com.teltetix.likeview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int ksg_curve_duration = 2130969458;

    public static final int ksg_default_image = 2130969459;

    public static final int ksg_enter_duration = 2130969460;

    private attr() {}
  }

  public static final class drawable {
    public static final int default_favor = 2131230923;

    private drawable() {}
  }

  public static final class string {
    public static final int app_name = 2131820606;

    private string() {}
  }

  public static final class styleable {
    public static final int KsgLikeView_ksg_curve_duration = 0;

    public static final int KsgLikeView_ksg_default_image = 1;

    public static final int KsgLikeView_ksg_enter_duration = 2;

    public static final int[] KsgLikeView = { 0x7f040372, 0x7f040373, 0x7f040374 };

    private styleable() {}
  }
}
