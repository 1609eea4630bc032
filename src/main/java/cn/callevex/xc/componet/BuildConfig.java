package cn.callevex.xc.componet;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
