/*
 * Assigns each bindable property an id: 0 is _all, 1 is entity.
 */
package com.ixvatia.kj.zhixuebao;

public class BR {
  public static final int _all = 0;
  public static final int entity = 1;
}
