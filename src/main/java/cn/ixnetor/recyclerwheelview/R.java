package cn.ixnetor.recyclerwheelview;

public final class R {

  private R() {}

  public static final class attr {
    public static final int wheelItemHeight = 2130969910;
    public static final int wheelNormalItemBackground = 2130969911;
    public static final int wheelNormalTextColor = 2130969912;
    public static final int wheelNormalTextSize = 2130969913;
    public static final int wheelSelectedItemBackground = 2130969914;
    public static final int wheelSelectedItemTextColor = 2130969915;
    public static final int wheelSelectedTextSize = 2130969916;

    private attr() {}
  }

  public static final class color {
    public static final int default_wheelNormalTextColor = 2131099767;
    public static final int default_wheelSelectedItemTextColor = 2131099768;

    private color() {}
  }

  public static final class id {
    public static final int tv_content = 2131363690;

    private id() {}
  }

  public static final class layout {
    public static final int view_nor_recycler_wheel_view = 2131558810;
    public static final int view_padding_recycler_wheel_view = 2131558811;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131951756;

    private string() {}
  }

  public static final class styleable {
    public static final int StringRecyclerWheelView_wheelItemHeight = 0;
    public static final int StringRecyclerWheelView_wheelNormalItemBackground = 1;
    public static final int StringRecyclerWheelView_wheelNormalTextColor = 2;
    public static final int StringRecyclerWheelView_wheelNormalTextSize = 3;
    public static final int StringRecyclerWheelView_wheelSelectedItemBackground = 4;
    public static final int StringRecyclerWheelView_wheelSelectedItemTextColor = 5;
    public static final int StringRecyclerWheelView_wheelSelectedTextSize = 6;
    public static final int[] StringRecyclerWheelView;

    static {
      StringRecyclerWheelView = new int[] {2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916};
    }

    private styleable() {}
  }
}
