package com.q42.android.scrollingimageview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int contiguous = 0x7f0300f4;
    public static final int initialState = 0x7f0301c5;
    public static final int randomness = 0x7f030341;
    public static final int sceneLength = 0x7f030353;
    public static final int source = 0x7f030378;
    public static final int speed = 0x7f03037a;

    private attr() {}
  }

  public static final class id {
    public static final int started = 0x7f080787;
    public static final int stopped = 0x7f08078e;

    private id() {}
  }

  public static final class styleable {
    public static final int[] ScrollingImageView = { 0x7f0300f4, 0x7f0301c5, 0x7f030341, 0x7f030353, 0x7f030378, 0x7f03037a };
    public static final int ScrollingImageView_contiguous = 0;
    public static final int ScrollingImageView_initialState = 1;
    public static final int ScrollingImageView_randomness = 2;
    public static final int ScrollingImageView_sceneLength = 3;
    public static final int ScrollingImageView_source = 4;
    public static final int ScrollingImageView_speed = 5;

    private styleable() {}
  }
}
